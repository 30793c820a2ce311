/*
 * Stand-in data (not part of the app): the places behind the stand-in server -- the area table
 * (areas.csv: the vworld administrative layers, which the assets emd/sigg/sido_map.json mirror) and
 * the lotto stores (stores.csv) with the first/second-prize winners of each draw, picked from the
 * stores by a generator seeded with the draw number, as many as the draw's winner counts.
 */
package com.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInPlaces {
    /** vworld layer -> {level in areas.csv, code field, name field}. */
    private static final String[][] LAYERS = {
            {"LT_C_ADSIDO_INFO", "sido", "ctprvn_cd", "ctp_kor_nm"},
            {"LT_C_ADSIGG_INFO", "sigg", "sig_cd", "sig_kor_nm"},
            {"LT_C_ADEMD_INFO", "emd", "emd_cd", "emd_kor_nm"},
            {"LT_C_ADRI_INFO", "ri", "li_cd", "li_kor_nm"}};
    /** How far (degrees) a point may lie from an area's centre and still be in it, per layer. */
    private static final double[] REACH = {0.6, 0.1, 0.02, 0.01};
    private static final String[] METHODS = {"자동", "수동", "반자동"};
    private static final int PAGE_SIZE = 10;

    private final List<String[]> areas = new ArrayList<>();   // level, code, name, lon, lat
    private final List<String[]> stores = new ArrayList<>();  // id, emd_cd, name, tel, lat, lon, address, closedYn
    private final StandInDraws draws;

    StandInPlaces(List<String> areaLines, List<String> storeLines, StandInDraws draws) {
        for (String line : areaLines) areas.add(line.split(","));
        for (String line : storeLines) stores.add(line.split(",", -1));
        this.draws = draws;
    }

    private String areaName(String code) {
        for (String[] a : areas) if (a[1].equals(code)) return a[2];
        return "";
    }

    /** "서울특별시 종로구 청운동": the names of the code's parents and its own. */
    private String fullName(String code) {
        StringBuilder sb = new StringBuilder();
        for (int len : new int[]{2, 5, 8, 10}) {
            if (code.length() >= len) sb.append(sb.length() > 0 ? " " : "").append(areaName(code.substring(0, len)));
        }
        return sb.toString();
    }

    /** vworld GetFeature over the area table: attrFilter (field:op:value, '|' = and), geomFilter box or point, size. */
    String getFeature(Map<String, String> p) {
        int layer = -1;
        for (int i = 0; i < LAYERS.length; i++) if (LAYERS[i][0].equals(p.get("data"))) layer = i;
        if (layer < 0) return "{\"response\":{\"status\":\"ERROR\",\"error\":{\"code\":\"INVALID_RANGE\",\"text\":\"data\"}}}";
        String[] l = LAYERS[layer];
        int size = 1000;
        try {
            size = Integer.parseInt(p.get("size"));
        } catch (Exception ignored) {
        }
        List<String> features = new ArrayList<>();
        for (String[] a : areas) {
            if (!a[0].equals(l[1])) continue;
            String props = "{\"" + l[2] + "\":\"" + a[1] + "\",\"" + l[3] + "\":" + StandInServer.json(a[2])
                    + ",\"full_nm\":" + StandInServer.json(fullName(a[1])) + "}";
            if (matchesAttr(p.get("attrFilter"), l, a) && matchesGeom(p.get("geomFilter"), p.get("buffer"), REACH[layer], a)
                    && features.size() < size) {
                features.add("{\"type\":\"Feature\",\"properties\":" + props + ",\"id\":\"" + l[0] + "." + a[1] + "\"}");
            }
        }
        String head = "{\"response\":{\"service\":{\"name\":\"data\",\"version\":\"2.0\",\"operation\":\"GetFeature\"},";
        if (features.isEmpty()) return head + "\"status\":\"NOT_FOUND\",\"record\":{\"total\":\"0\",\"current\":\"0\"}}}";
        return head + "\"status\":\"OK\",\"record\":{\"total\":\"" + features.size() + "\",\"current\":\"" + features.size()
                + "\"},\"result\":{\"featureCollection\":{\"type\":\"FeatureCollection\",\"features\":["
                + String.join(",", features) + "]}}}}";
    }

    private boolean matchesAttr(String filter, String[] layer, String[] area) {
        if (filter == null || filter.isEmpty()) return true;
        for (String cond : filter.split("\\|")) {
            String[] c = cond.split(":", 3);
            if (c.length < 3) return false;
            String value = c[0].equals(layer[2]) ? area[1] : c[0].equals(layer[3]) ? area[2]
                    : c[0].equals("full_nm") ? fullName(area[1]) : null;
            if (value == null) return false;
            if (c[1].equals("like")) {
                if (!value.contains(c[2].replace("%", ""))) return false;
                continue;
            }
            int cmp;
            try {
                cmp = Long.compare(Long.parseLong(value), Long.parseLong(c[2]));
            } catch (NumberFormatException e) {
                cmp = value.compareTo(c[2]);
            }
            boolean ok;
            switch (c[1]) {
                case "=": ok = cmp == 0; break;
                case "!=": ok = cmp != 0; break;
                case ">": ok = cmp > 0; break;
                case ">=": ok = cmp >= 0; break;
                case "<": ok = cmp < 0; break;
                case "<=": ok = cmp <= 0; break;
                default: ok = false;
            }
            if (!ok) return false;
        }
        return true;
    }

    private boolean matchesGeom(String filter, String buffer, double reach, String[] area) {
        if (filter == null || filter.isEmpty()) return true;
        List<Double> v = new ArrayList<>();
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(filter);
        while (m.find()) v.add(Double.parseDouble(m.group()));
        double lon = Double.parseDouble(area[3]), lat = Double.parseDouble(area[4]);
        String kind = filter.trim().toLowerCase(Locale.ROOT);
        if (kind.startsWith("box") && v.size() == 4)
            return lon >= v.get(0) && lat >= v.get(1) && lon <= v.get(2) && lat <= v.get(3);
        if (kind.startsWith("point") && v.size() == 2) {
            double extra = 0;
            try {
                extra = Double.parseDouble(buffer) / 111000;
            } catch (Exception ignored) {
            }
            return Math.hypot(lon - v.get(0), lat - v.get(1)) <= reach + extra;
        }
        return false;
    }

    /** Stores of one sido (code "11", "서울특별시" or "서울"; empty = all) as the JSON array LottoMapJSON reads. */
    String storesJson(String sido) {
        StringBuilder sb = new StringBuilder("[");
        for (String[] s : stores) {
            if (s[1].isEmpty()) continue;
            String code = s[1].substring(0, 2), name = areaName(code);
            if (!(sido.isEmpty() || sido.equals(code) || name.startsWith(sido) || sido.startsWith(name))) continue;
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"rtlrId\":\"").append(s[0]).append("\",\"nm\":").append(StandInServer.json(s[2]))
                    .append(",\"tel\":").append(StandInServer.json(s[3])).append(",\"lat\":").append(s[4])
                    .append(",\"lon\":").append(s[5]).append(",\"closedYn\":\"").append(s[7])
                    .append("\",\"bplcDoro\":").append(StandInServer.json(s[6])).append('}');
        }
        return sb.append(']').toString();
    }

    /** The draw's winners by rank ascending: {rank, store index, method index}. */
    private List<int[]> winners(StandInDraws.Draw d) {
        Random random = new Random(d.no * 7919L);
        List<int[]> list = new ArrayList<>();
        for (int rank = 1; rank <= 2; rank++) {
            for (long i = 0; i < d.count[rank - 1]; i++) {
                list.add(new int[]{rank, random.nextInt(stores.size()), random.nextInt(METHODS.length)});
            }
        }
        return list;
    }

    /** top_info.xml: the latest draw that has store data. */
    String topInfoXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n    <drwNo>" + draws.getLatest()
                + "</drwNo>\n</resources>\n";
    }

    /** top_info_N.xml: one string per winner, "name|address|lat|lon|tel|rank" (NewFirstMarketVo's order), ranks ascending. */
    String topInfoXml(int drwNo) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int i = 0;
        for (int[] w : winners(draws.get(drwNo))) {
            String[] s = stores.get(w[1]);
            sb.append("    <string name=\"s").append(i++).append("\">")
                    .append(StandInServer.html(String.join("|", s[2], s[6], s[4], s[5], s[3], String.valueOf(w[0]))))
                    .append("</string>\n");
        }
        return sb.append("</resources>\n").toString();
    }

    /**
     * store.do?method=topStore page: two table.tbl_data -- every 1st-prize winner, then page nowPage
     * of the 2nd-prize winners (PAGE_SIZE a page). Rows: number, store name, (1st only: method),
     * address, and a map link (store.do?method=storeMap&rtlrId=id). div.paginate links the other pages.
     */
    String topStorePage(int drwNo, int nowPage) {
        StandInDraws.Draw d = draws.get(drwNo) != null ? draws.get(drwNo) : draws.get(draws.getLatest());
        List<int[]> first = new ArrayList<>(), second = new ArrayList<>();
        for (int[] w : winners(d)) (w[0] == 1 ? first : second).add(w);
        int pages = Math.max(1, (second.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.max(0, (nowPage - 1) * PAGE_SIZE);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html lang=\"ko\"><head><meta charset=\"utf-8\">")
                .append("<title>당첨판매점</title></head><body><h3 class=\"sub_title\">").append(d.no).append("회 당첨판매점</h3>");
        storeTable(sb, "1등 배출점", first, 0, first.size());
        storeTable(sb, "2등 배출점", second, from, Math.min(second.size(), from + PAGE_SIZE));
        sb.append("<div class=\"paginate\">");
        for (int page = 1; page <= pages; page++) {
            sb.append(page == nowPage ? "<strong>" + page + "</strong>" : "<a href=\"#\">" + page + "</a>");
        }
        return sb.append("</div></body></html>").toString();
    }

    private void storeTable(StringBuilder sb, String title, List<int[]> list, int from, int to) {
        sb.append("<div class=\"group_content\"><h4 class=\"title\">").append(title)
                .append("</h4><table class=\"tbl_data\"><tbody>");
        for (int i = from; i < to; i++) {
            int[] w = list.get(i);
            String[] s = stores.get(w[1]);
            sb.append("<tr><td>").append(i + 1).append("</td><td>").append(StandInServer.html(s[2])).append("</td>")
                    .append(w[0] == 1 ? "<td>" + METHODS[w[2]] + "</td>" : "").append("<td>")
                    .append(StandInServer.html(s[6])).append("</td><td><a href=\"/store.do?method=storeMap&amp;rtlrId=")
                    .append(s[0]).append("\">위치보기</a></td></tr>");
        }
        sb.append("</tbody></table></div>");
    }

    /** store.do?method=storeMap&rtlrId=id: one store's name, address and position (the map link's page). */
    String storeMapPage(String id) {
        for (String[] s : stores) {
            if (s[0].equals(id)) {
                return "<!DOCTYPE html><html lang=\"ko\"><head><meta charset=\"utf-8\"><title>" + StandInServer.html(s[2])
                        + "</title></head><body><h3>" + StandInServer.html(s[2]) + "</h3><p class=\"addr\">"
                        + StandInServer.html(s[6]) + "</p><p class=\"pos\" data-lat=\"" + s[4] + "\" data-lon=\"" + s[5]
                        + "\">" + s[4] + ", " + s[5] + "</p></body></html>";
            }
        }
        return null;
    }
}
