/*
 * Shows a menu of actions for one lottery number set passed in by intent. The actions are: compare
 * it with previous draws, open a pattern view, toggle its detailed display, delete it, share it,
 * or copy its six numbers to a chosen draw round. onCreate reads the extras, binds the six menu
 * views, hides or relabels some of them, then routes taps through executeSelectItem. Toggling and
 * deleting change the list and adapter of the open list screen, reached through its static
 * instance, and also write to preferences. The "copy" extra picks DrawedLottoActivity or
 * MyLottoActivity. Copying asks for a round, builds a comma-separated record and saves it, asking
 * for confirmation first when the same numbers and round are already stored.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.manager.PreferenceManager;
import com.vo.LottoNumberVo;
import com.vo.MyLottoNumberVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CompareDialog extends AppCompatActivity
{
    // 멤버변수
    private AlertDialog numberPickerDialog;
    /**
     * Built on first use by createRemoveDialog and reused on later taps, as is numberPickerDialog.
     */
    private AlertDialog removeDialog;
    private AlertDialog copyDialog;

    private TextView allTextView;
    private TextView moreTextView;
    private TextView removeTextView;
    private TextView copyTextView;
    private TextView shareTextView;
    private TextView patternTextView;

    /**
     * Taken from the "copy" extra; true selects DrawedLottoActivity and the drawn-lotto storage
     * calls, false selects MyLottoActivity and the My-lotto calls.
     */
    private boolean fromDrawedLotto;

    /**
     * Read by index 0 to 5 in getSaveValue and getDrwtArrStr, so it must hold at least six entries
     * before copy or share is used.
     */
    private int[] sixNumber;
    /**
     * Storage key of the source record; when empty, setVars hides the copy, remove and detail
     * items, and getSaveValue adds no eighth field.
     */
    private String key;
    /**
     * Row index in the open list screen; -1 (the default) skips every list update and makes the
     * detail toggle do nothing.
     */
    private int position;
    /**
     * sixNumbers, index and dno are only forwarded to PatternActivity, with dno sent under the
     * name "drwNo".
     */
    private int[] sixNumbers;
    private int index;
    private int dno;

    /**
     * Round chosen in the picker; the OK handler sets it before saveValue, because getSaveValue
     * appends it.
     */
    private int drwNo;

    // 열거형
    private enum SELECT_TYPE
    {
        ALL, COPY, MORE, REMOVE, SHARE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters: setVars reads key and position, so the extras must be read first, and
        // the views must be bound before they are relabeled or given listeners.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_compare);

        getIntentVars();
        initVars();
        setVars();
        setClickListeners();
    } // end of onCreate

    // 인텐트 변수들을 가져오는 메소드
    private void getIntentVars()
    {
        fromDrawedLotto = getIntent().getBooleanExtra("copy", false);
        sixNumber = getIntent().getIntArrayExtra("sixNumber");
        key = getIntent().getStringExtra("key");
        position = getIntent().getIntExtra("position", -1);

        sixNumbers = getIntent().getIntArrayExtra("sixNumbers");
        index = getIntent().getIntExtra("index", 0);
        dno = getIntent().getIntExtra("dno", -1);
    }

    // 변수들을 초기화시키는 메소드
    private void initVars()
    {
        allTextView = findViewById(R.id.dialog_text_1_view);
        moreTextView = findViewById(R.id.dialog_text_2_view);
        removeTextView = findViewById(R.id.dialog_text_3_view);
        copyTextView = findViewById(R.id.dialog_text_4_view);
        shareTextView = findViewById(R.id.dialog_text_5_view);
        patternTextView = findViewById(R.id.dialog_text_6_view);
    }

    // 변수들을 셋팅하는 메소드
    private void setVars()
    {
        // With no storage key, the items that need a stored record are removed from the layout.
        if(key.isEmpty())
        {
            copyTextView.setVisibility(View.GONE);
            removeTextView.setVisibility(View.GONE);
            moreTextView.setVisibility(View.GONE);
        }

        // 탭에 따라 다른 셋팅
        if(fromDrawedLotto)
        {
            copyTextView.setText("My 로또로 번호 복사");

            // The detail label mirrors the row's current state; with no open list or no row, the
            // label keeps its layout text.
            if(DrawedLottoActivity._DrawedLottoActivity != null && position != -1)
            {
                if(DrawedLottoActivity._DrawedLottoActivity.getArrayList().get(position).isMoreShow())
                    moreTextView.setText("간단히 보기");
                else
                    moreTextView.setText("자세히 보기");
            }
        }
        else
        {
            copyTextView.setText("다른 회차로 번호 복사");

            if(MyLottoActivity._MyLottoActivity != null && position != -1)
            {
                if(MyLottoActivity._MyLottoActivity.getArrayList().get(position).isMoreShow())
                    moreTextView.setText("간단히 보기");
                else
                    moreTextView.setText("자세히 보기");
            }
        }
    } // end of setVars

    // 클릭 리스너를 셋팅하는 메소드
    private void setClickListeners()
    {
        allTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                executeSelectItem(SELECT_TYPE.ALL);
            }
        });

        copyTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                executeSelectItem(SELECT_TYPE.COPY);
            }
        });

        moreTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                executeSelectItem(SELECT_TYPE.MORE);
            }
        });

        removeTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                executeSelectItem(SELECT_TYPE.REMOVE);
            }
        });

        shareTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                executeSelectItem(SELECT_TYPE.SHARE);
            }
        });

        patternTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the pattern screen and closes this menu, so Back returns to the list.
                Intent intent = new Intent(CompareDialog.this, PatternActivity.class);
                intent.putExtra("sixNumbers", sixNumbers);
                intent.putExtra("index", index);
                intent.putExtra("drwNo", dno);
                startActivity(intent);
                finish();
            }
        });
    } // end of setClickListeners

    // 각각의 버튼들의 변수들을 클릭 시 실행되는 메소드
    private void executeSelectItem(SELECT_TYPE type)
    {
        switch (type)
        {
            case ALL:
                // ALL passes only sixNumber to ComparePrevActivity and closes the menu.
                Intent intent = new Intent(CompareDialog.this, ComparePrevActivity.class);
                intent.putExtra("sixNumber", sixNumber);
                startActivity(intent);
                finish();
                break;
            case COPY:
                // The picker dialog is created once, so a second tap shows the same dialog with
                // its last selected round.
                createNumberPickerDialog();
                numberPickerDialog.show();
                break;
            case MORE:
                // Without a row, it returns before finish(), so the menu stays open.
                if (position == -1)
                    return;

                if (fromDrawedLotto)
                {
                    if (DrawedLottoActivity._DrawedLottoActivity != null)
                    {
                        ArrayList<LottoNumberVo> arrayList = DrawedLottoActivity._DrawedLottoActivity.getArrayList();
                        LottoNumberVo vo = arrayList.get(position);

                        // isMore is the inverse of the row's current flag, so each tap flips the
                        // row between simple and detailed display.
                        boolean isMore;
                        if (arrayList.get(position).isMoreShow())
                            isMore = false;
                        else
                            isMore = true;

                        arrayList.get(position).setMoreShow(isMore);
                        DrawedLottoActivity._DrawedLottoActivity.getAdapter().notifyItemChanged(position);
                        // The menu title is computed over the whole list: the collapse label if
                        // any row is expanded, otherwise the expand label.
                        DrawedLottoActivity._DrawedLottoActivity.getMenuItem().setTitle(getDetailItemTitle(arrayList));

                        // The flag is stored under "dms_" plus the record's time value, while the
                        // My-lotto branch uses the "mms_" prefix, so the state lasts across
                        // restarts.
                        PreferenceManager.setBoolean(CompareDialog.this, "dms_" + vo.getCurTime(), isMore, "pref_history");
                    }
                } else
                {
                    if (MyLottoActivity._MyLottoActivity != null)
                    {
                        ArrayList<MyLottoNumberVo> arrayList = MyLottoActivity._MyLottoActivity.getArrayList();
                        MyLottoNumberVo vo = arrayList.get(position);

                        boolean isMore;
                        if (arrayList.get(position).isMoreShow())
                            isMore = false;
                        else
                            isMore = true;

                        arrayList.get(position).setMoreShow(isMore);
                        MyLottoActivity._MyLottoActivity.getAdapter().notifyItemChanged(position);
                        // In the My-lotto branch, row 0 is refreshed as well as the toggled row;
                        // this branch does not change the menu title.
                        MyLottoActivity._MyLottoActivity.getAdapter().notifyItemChanged(0);

                        PreferenceManager.setBoolean(CompareDialog.this, "mms_" + vo.getCurTime(), isMore, "pref_history");
                    }
                }
                // The menu closes after a toggle even when no list screen instance exists.
                finish();
                break;
            case REMOVE:
                createRemoveDialog();
                removeDialog.show();
                break;
            case SHARE:
                shareNumber();
                break;
            default:
                SplashActivity.showToast(CompareDialog.this, "문항을 선택하지 않았습니다.", Toast.LENGTH_SHORT);
                break;
        } // end of switch
    } // end of executeSelectItem

    // 넘버피커 다이얼로그를 실행시키는 메소드
    private void createNumberPickerDialog()
    {
        // Guard that builds the dialog only once; later calls return at once.
        if (numberPickerDialog != null)
            return;

        numberPickerDialog = new AlertDialog.Builder(CompareDialog.this).create();
        View view = LayoutInflater.from(CompareDialog.this).inflate(R.layout.dialog_number_picker, null);

        final NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        final TextView selectDateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        numberPicker.setMinValue(1);
        // Lets the user pick any round from 1 to one past the latest. Example: if recentNumber is
        // 1000, the range is 1 to 1001 and 1001 is preselected.
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        numberPicker.setValue(SplashActivity.recentNumber + 1);

        // 현재 회차의 구매가능한 날짜를 구하는 부분
        String drwtRawDate = getRawDate(numberPicker.getValue());
        // Integer.valueOf drops leading zeros, so "2022-02-05" is shown as 2022년 2월 5일 추첨.
        selectDateTextView.setText("(" + Integer.valueOf(drwtRawDate.split("-")[0]) + "년 " + Integer.valueOf(drwtRawDate.split("-")[1]) + "월 " + Integer.valueOf(drwtRawDate.split("-")[2]) + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // 현재 회차의 구매가능한 날짜를 구하는 부분
                String drwtRawDate = getRawDate(picker.getValue());
                int year = Integer.valueOf(drwtRawDate.split("-")[0]);
                int month = Integer.valueOf(drwtRawDate.split("-")[1]);
                int day = Integer.valueOf(drwtRawDate.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing focus makes the NumberPicker commit any typed text before getValue is
                // read.
                numberPicker.clearFocus();
                drwNo = numberPicker.getValue();
                saveValue();
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });


        editImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The edit icon sends a click on to the picker.
                numberPicker.performClick();
            }
        });

        numberPickerDialog.setView(view);
        numberPickerDialog.create();
    }

    // 삭제 다이얼로그를 실행시키는 메소드
    private void createRemoveDialog()
    {
        if (removeDialog != null)
            return;

        removeDialog = new AlertDialog.Builder(CompareDialog.this).create();
        View view = LayoutInflater.from(CompareDialog.this).inflate(R.layout.dialog_text_ok_no, null);

        TextView messageTextView = view.findViewById(R.id.dialog_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);

        messageTextView.setText(R.string.dialog_text);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                removeDialog.dismiss();
                removeDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (fromDrawedLotto)
                {
                    // The stored record is removed by key even when no list screen is open; the
                    // list row and adapter are updated only when both the instance and the
                    // position exist.
                    SplashActivity.removeDrawedLotto(key, CompareDialog.this);
                    if(DrawedLottoActivity._DrawedLottoActivity != null && position != -1)
                    {
                        DrawedLottoActivity._DrawedLottoActivity.getArrayList().remove(position);
                        DrawedLottoActivity._DrawedLottoActivity.getAdapter().notifyItemRemoved(position);
                    }
                } else
                {
                    SplashActivity.removeMyLotto(key, CompareDialog.this);
                    if(MyLottoActivity._MyLottoActivity != null && position != -1)
                    {
                        MyLottoActivity._MyLottoActivity.getArrayList().remove(position);
                        MyLottoActivity._MyLottoActivity.getAdapter().notifyItemRemoved(position);
                    }
                }

                removeDialog.dismiss();
                removeDialog.cancel();
                // The menu closes after deleting, since its record no longer exists.
                finish();
            }
        });

        removeDialog.setView(view);
        removeDialog.create();
    }

    // 미리 저장되어 있는 키값과 번호값과 추첨날짜가 동일한지 체크 후에 번호를 저장하는 메소드
    private void saveValue()
    {
        // 저장될 값
        String curTime = String.valueOf(System.currentTimeMillis());
        String saveValue = getSaveValue();

        // 이미 중복이 되었을 경우
        if (hasValue(saveValue))
            showHasValueDialog(curTime, saveValue);
        else    // 중복이 없는 경우
        {
            SplashActivity.setMyLotto(curTime, saveValue, CompareDialog.this);
            SplashActivity.showToast(CompareDialog.this, "My 로또에 성공적으로 복사하였습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    // 이미 현재 정보와 똑같은 값이 존재하는지 확인하는 메소드
    private boolean hasValue(String saveValue)
    {
        // Works on a copy of all stored My-lotto records.
        ArrayList<String> arr = new ArrayList<>(SplashActivity.getAllMyLotto(CompareDialog.this));

        for(String s : arr)
        {
            // Each stored record's leading field is split off (limit 2) and the remaining fields
            // are compared. Example: "k,3,11,19,27,35,45,1001,0" gives split2 of
            // 3,11,19,27,35,45,1001,0.
            String[] split = s.split(",", 2);
            String[] split2 = split[1].split(",");
            String[] split3 = saveValue.split(",");

            // A match needs the six numbers and the round (fields 0 to 6), compared after
            // trimming, to be equal; fields after the round are ignored.
            if(split2[0].trim().equals(split3[0].trim()) && split2[1].trim().equals(split3[1].trim()) &&
                    split2[2].trim().equals(split3[2].trim()) && split2[3].trim().equals(split3[3].trim()) &&
                    split2[4].trim().equals(split3[4].trim()) && split2[5].trim().equals(split3[5].trim()) &&
                    split2[6].trim().equals(split3[6].trim()))
                return true;
        }

        return false;
    }

    // 이미 번호가 입력이 된 경우 다이얼로그를 보여주는 메소드
    private void showHasValueDialog(final String key, final String saveValue)
    {
        // Fields 0 to 5 of saveValue are the numbers and field 6 is the round, as built by
        // getSaveValue.
        String dno = saveValue.split(",")[6];
        String number1 = saveValue.split(",")[0];
        String number2 = saveValue.split(",")[1];
        String number3 = saveValue.split(",")[2];
        String number4 = saveValue.split(",")[3];
        String number5 = saveValue.split(",")[4];
        String number6 = saveValue.split(",")[5];

        final AlertDialog dialog = new AlertDialog.Builder(CompareDialog.this).create();
        View view = LayoutInflater.from(CompareDialog.this).inflate(R.layout.dialog_text_ok_no, null);

        TextView messageTextView = view.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);

        messageTextView.setText(dno + "회차에 " + number1 + " " + number2 + " " + number3 + " " + number4 + " " + number5 + " " + number6 + " 번호가 존재합니다. 그래도 저장하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // key here is the parameter, which is the time key from saveValue, not the source
                // record's key field, so the duplicate is saved as a new record.
                SplashActivity.setMyLotto(key, saveValue, CompareDialog.this);
                dialog.dismiss();
                dialog.cancel();
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancelling closes only this confirmation; the menu stays open and nothing is
                // saved.
                dialog.dismiss();
                dialog.cancel();
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    // 값을 저장할 때 문자열 형식을 리턴시키는 메소드
    private String getSaveValue()
    {
        StringBuilder builder = new StringBuilder();

        // Joins the six numbers with commas and then appends the round. Example:
        // {3,11,19,27,35,45} with drwNo 1001 and an empty key gives "3,11,19,27,35,45,1001".
        for (int i = 0; i < 6; i++)
        {
            builder.append(sixNumber[i]);
            if (i != 5)
                builder.append(",");
        } // end of for loop

        builder.append("," + drwNo);

        // With a key, an eighth field is copied from the source record, from index 6 of a drawn
        // record or index 7 of a My record; any exception, such as a missing or short record,
        // appends 0 instead.
        if(!key.isEmpty())
        {
            try{
                if (fromDrawedLotto)
                {
                    builder.append("," + SplashActivity.getDrawedLotto(key, CompareDialog.this).split(",")[6]);
                } else
                {
                    builder.append("," + SplashActivity.getMyLotto(key, CompareDialog.this).split(",")[7]);
                }
            } catch(Exception e)
            {
                builder.append(",0");
            }
        }

        return builder.toString();
    }

    // 원초적인 날짜를 리턴시키는 메소드
    private String getRawDate(int drwNo)
    {
        String rawDate;
        // A round past recentNumber has no stored info, so its date is the latest round's date
        // plus 7 days. Example: the third "/" field of "d1000" is "2022-01-29", which gives
        // "2022-02-05".
        if (drwNo > SplashActivity.recentNumber)
        {
            String presetPreference = PreferenceManager.getString(CompareDialog.this, "d" + SplashActivity.recentNumber, "pref_all_info");
            rawDate = presetPreference.split("/")[2];

            try
            {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(rawDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, 7);

                Date resultDate = calendar.getTime();
                rawDate = new SimpleDateFormat("yyyy-MM-dd").format(resultDate);
            } catch (Exception e)
            {
                // If parsing fails, rawDate is left as the latest round's date, without the added
                // week.
                Log.d("Test", "MyLotto1234: " + e.toString());
            }

        } else
        {
            // For a known round, the date is the third "/"-separated field of its "d" entry in
            // pref_all_info.
            rawDate = PreferenceManager.getString(CompareDialog.this, "d" + drwNo, "pref_all_info");
            rawDate = rawDate.split("/")[2];
        }

        return rawDate;
    }

    // 타이틀 배열에 따라 전부 자세히 보기가 설정되어 있는 지 파악하는 메소드
    private String getDetailItemTitle(ArrayList arrayList)
    {
        // Returns the collapse label as soon as any row is expanded, and the expand label only
        // when none are, including for an empty list; elements are cast according to
        // fromDrawedLotto.
        if(fromDrawedLotto)
        {
            for(int i=0; i<arrayList.size(); i++)
            {
                if(((LottoNumberVo)arrayList.get(i)).isMoreShow())
                    return "간단히";
            }
        } else
        {
            for(int i=0; i<arrayList.size(); i++)
            {
                if(((MyLottoNumberVo)arrayList.get(i)).isMoreShow())
                    return "간단히";
            }
        }

        return "자세히";
    }

    // 번호를 공유하는 메소드
    private void shareNumber()
    {
        // Shares one set as a text template built from getDrwtArrStr.
        MainActivity.sendTextMessage(CompareDialog.this, MainActivity.createTextTemplate(getDrwtArrStr()));
    }

    // 번호 6개 문자열을 리턴시키는 메소드
    private String getDrwtArrStr()
    {
        // Uses only the first six entries of sixNumber, as one numbered line.
        String drwt1 = "1번째: " + sixNumber[0] + ", " + sixNumber[1] + ", " + sixNumber[2] + ", " + sixNumber[3] + ", " + sixNumber[4] + ", " + sixNumber[5];

        return "<총 1개 공유>\n" + drwt1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home button closes the menu, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
