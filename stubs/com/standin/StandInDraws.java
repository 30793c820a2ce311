/*
 * Stand-in data (not part of the app): the draw history behind the stand-in server's draw endpoints,
 * read from draws.csv (synthetic draws: numbers, sales in games of 1,000 won and winners per rank).
 * Prizes follow one rule: half the sales is paid out; rank 4 gets 50,000 and rank 5 5,000 won a game;
 * of the rest rank 1 gets 3/4 and ranks 2 and 3 1/8 each, split evenly among their winners (won
 * rounded down); a rank without winners carries its share into the next draw's rank 1.
 */
package com.standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class StandInDraws {
    static final class Draw {
        int no;
        int[] six = new int[6];
        int bonus;
        long sales;
        long[] count = new long[5];
        long[] each = new long[5];
        String date;

        long total(int rank) {
            return each[rank] * count[rank];
        }
    }

    private final List<Draw> all = new ArrayList<>();
    private volatile int latest;

    StandInDraws(List<String> lines) {
        long carry = 0;
        for (String line : lines) {
            String[] f = line.split(",");
            Draw d = new Draw();
            d.no = Integer.parseInt(f[0]);
            for (int i = 0; i < 6; i++) d.six[i] = Integer.parseInt(f[1 + i]);
            d.bonus = Integer.parseInt(f[7]);
            d.sales = Long.parseLong(f[8]) * 1000;
            for (int i = 0; i < 5; i++) d.count[i] = Long.parseLong(f[9 + i]);
            d.date = LocalDate.of(2002, 12, 7).plusWeeks(d.no - 1).toString();
            long rest = d.sales / 2 - d.count[3] * 50000 - d.count[4] * 5000;
            long[] share = {rest * 3 / 4 + carry, rest / 8, rest - rest * 3 / 4 - rest / 8, 50000, 5000};
            carry = 0;
            for (int r = 0; r < 5; r++) {
                if (d.count[r] > 0) d.each[r] = r < 3 ? share[r] / d.count[r] : share[r];
                else if (r < 3) carry += share[r];
            }
            all.add(d);
        }
        latest = all.size();
    }

    int getLatest() {
        return latest;
    }

    void setLatest(int drwNo) {
        latest = Math.max(1, Math.min(drwNo, all.size()));
    }

    /** The draw, or null when it is not (yet) drawn. */
    Draw get(int drwNo) {
        return drwNo >= 1 && drwNo <= latest ? all.get(drwNo - 1) : null;
    }

    /** The operator's getLottoNumber JSON object; {"returnValue":"fail"} for a draw not drawn. */
    String infoJson(int drwNo) {
        Draw d = get(drwNo);
        if (d == null) return "{\"returnValue\":\"fail\"}";
        StringBuilder sb = new StringBuilder("{\"returnValue\":\"success\",\"drwNo\":").append(d.no)
                .append(",\"drwNoDate\":\"").append(d.date).append("\",\"totSellamnt\":").append(d.sales)
                .append(",\"firstWinamnt\":").append(d.each[0]).append(",\"firstPrzwnerCo\":").append(d.count[0])
                .append(",\"firstAccumamnt\":").append(d.total(0));
        for (int i = 0; i < 6; i++) sb.append(",\"drwtNo").append(i + 1).append("\":").append(d.six[i]);
        return sb.append(",\"bnusNo\":").append(d.bonus).append('}').toString();
    }

    /** All drawn draws, 1..latest, as an array of infoJson objects. */
    String allInfoJson() {
        StringBuilder sb = new StringBuilder("[");
        for (int n = 1; n <= latest; n++) sb.append(n > 1 ? "," : "").append(infoJson(n));
        return sb.append(']').toString();
    }

    /** All prize tables: {"drwNo":N,"rank1":"total/count/each",...} with thousands separators. */
    String allInfo2Json() {
        StringBuilder sb = new StringBuilder("[");
        for (int n = 1; n <= latest; n++) {
            Draw d = get(n);
            sb.append(n > 1 ? "," : "").append("{\"drwNo\":").append(n);
            for (int r = 0; r < 5; r++) {
                sb.append(",\"rank").append(r + 1).append("\":\"").append(money(d.total(r))).append('/')
                        .append(money(d.count[r])).append('/').append(money(d.each[r])).append('"');
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private static final String[] RULES = {"당첨번호 6개 숫자일치", "당첨번호 5개 숫자일치 + 보너스 숫자일치",
            "당첨번호 5개 숫자일치", "당첨번호 4개 숫자일치", "당첨번호 3개 숫자일치"};

    /**
     * The result page (gameResult.do?method=byWin[&drwNo=N]): the draw list (latest first), the
     * draw's "N회 당첨결과" heading and numbers, and its prize table; a draw not drawn shows the latest.
     */
    String resultPage(int drwNo) {
        Draw d = get(drwNo) != null ? get(drwNo) : get(latest);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html lang=\"ko\"><head><meta charset=\"utf-8\">")
                .append("<title>회차별 당첨번호</title></head><body><div class=\"search_data\"><div class=\"inner\">")
                .append("<select id=\"dwrNoList\" name=\"dwrNoList\">");
        for (int n = latest; n >= 1; n--) {
            sb.append("<option value=\"").append(n).append(n == d.no ? "\" selected>" : "\">").append(n).append("</option>");
        }
        sb.append("</select></div></div><div class=\"win_result\"><h4><strong>").append(d.no)
                .append("회 당첨결과</strong></h4><p class=\"desc\">(").append(d.date).append(" 추첨)</p>")
                .append("<div class=\"num win\"><p>");
        for (int n : d.six) sb.append("<span class=\"ball_645\">").append(n).append("</span>");
        sb.append("</p></div><div class=\"num bonus\"><p><span class=\"ball_645\">").append(d.bonus)
                .append("</span></p></div></div><table class=\"tbl_data tbl_data_col\"><thead><tr><th>순위</th>")
                .append("<th>등위별 총 당첨금액</th><th>당첨게임 수</th><th>1게임당 당첨금액</th><th>당첨기준</th><th>비고</th>")
                .append("</tr></thead><tbody>");
        for (int r = 0; r < 5; r++) {
            sb.append("<tr><td>").append(r + 1).append("등</td><td><strong>").append(money(d.total(r)))
                    .append("원</strong></td><td>").append(money(d.count[r])).append("</td><td>")
                    .append(money(d.each[r])).append("원</td><td>").append(RULES[r]).append("</td><td></td></tr>");
        }
        sb.append("</tbody></table><p class=\"sales\">총판매금액 : ").append(money(d.sales)).append("원</p>");
        return sb.append("</body></html>").toString();
    }

    static String money(long n) {
        return String.format(Locale.ROOT, "%,d", n);
    }
}
