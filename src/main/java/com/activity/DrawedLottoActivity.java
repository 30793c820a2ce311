package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.DrawedLottoListAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.PreferenceManager;
import com.vo.LottoNumberVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DrawedLottoActivity extends AppCompatActivity
{
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static DrawedLottoActivity _DrawedLottoActivity;

    /**
     * Flat display list shared with the adapter; it is cleared and refilled in place, so the
     * adapter keeps the same instance across reloads.
     */
    private ArrayList<LottoNumberVo> list;
    private DrawedLottoListAdapter adapter;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayout emptyImageLayout;

    private AppCompatButton drawingButton;
    private LinearLayout removeLayout;
    private AppCompatButton removeCancelButton;
    private AppCompatButton removeOkButton;
    private LinearLayout bannerLayout;

    /**
     * One banner view shared through this static field; showBannerAdView moves it into this
     * screen's layout and onDestroy detaches it again.
     */
    public static AdView adView;

    private View dividerView;

    /**
     * These four items come from fixed menu positions in onCreateOptionsMenu and stay null until
     * the menu is inflated, so setPageType relies on the menu already existing.
     */
    private MenuItem removeItem;
    private MenuItem copyItem;
    private MenuItem shareItem;
    private MenuItem detailItem;

    /**
     * Built once on first use and reused for every later delete or copy.
     */
    private AlertDialog removeDialog;
    private AlertDialog numberPickerDialog;

    /**
     * Current mode; setPageType compares it with the requested mode to tell entering a mode from
     * toggling select-all inside it.
     */
    private PageType pageType = PageType.ORIGIN;

    public enum PageType
    {
        ORIGIN,
        REMOVE,
        COPY,
        SHARE
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawed_lotto);

        _DrawedLottoActivity = DrawedLottoActivity.this;

        // Views must be looked up first, because every later step here uses them.
        initVars();
        setToolbar();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }


    private void initVars()
    {
        toolbar = findViewById(R.id.drawed_lotto_toolbar);
        recyclerView = findViewById(R.id.drawed_lotto_recycler_view);
        emptyImageLayout = findViewById(R.id.drawed_lotto_image_layout);

        drawingButton = findViewById(R.id.drawed_lotto_drawing_button);
        removeLayout = findViewById(R.id.drawed_lotto_remove_layout);
        removeCancelButton = findViewById(R.id.drawed_lotto_remove_cancel_button);
        removeOkButton = findViewById(R.id.drawed_lotto_remove_ok_button);

        bannerLayout = findViewById(R.id.drawed_lotto_banner_layout);
        dividerView = findViewById(R.id.drawed_lotto_divider);
    }


    private void setToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void setClickListeners()
    {
        drawingButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(DrawedLottoActivity.this, DrawingActivity.class);
                startActivity(intent);
            }
        });

        removeCancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setPageType(PageType.ORIGIN);
            }
        });

        removeOkButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each branch counts checked CONTENT rows and stops with a toast when there are
                // none; any mode other than REMOVE or COPY is handled as share.
                if (pageType == PageType.REMOVE)
                {
                    int count = 0;
                    for (int i = 0; i < list.size(); i++)
                    {
                        LottoNumberVo vo = list.get(i);

                        if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT && vo.isCheck())
                        {
                            ++count;
                        }
                    }

                    if (count == 0)
                    {
                        SplashActivity.showToast(DrawedLottoActivity.this, "삭제할 번호를 선택하여 주세요.", Toast.LENGTH_SHORT);
                        return;
                    }

                    // The dialog's ok button does the actual deletion; this only asks for
                    // confirmation.
                    createRemoveDialog();
                    removeDialog.show();
                }
                else if (pageType == PageType.COPY)
                {
                    int count = 0;
                    for (int i = 0; i < list.size(); i++)
                    {
                        LottoNumberVo vo = list.get(i);

                        if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT && vo.isCheck())
                        {
                            ++count;
                        }
                    }

                    if (count == 0)
                    {
                        SplashActivity.showToast(DrawedLottoActivity.this, "복사할 번호를 선택하여 주세요.", Toast.LENGTH_SHORT);
                        return;
                    }

                    // The picker dialog chooses the round the checked sets are copied under.
                    createNumberPickerDialog();
                    numberPickerDialog.show();
                }
                else
                {
                    int count = 0;
                    for (int i = 0; i < list.size(); i++)
                    {
                        LottoNumberVo vo = list.get(i);

                        if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT && vo.isCheck())
                        {
                            ++count;
                        }
                    }

                    if (count == 0)
                    {
                        SplashActivity.showToast(DrawedLottoActivity.this, "공유할 번호를 선택하여 주세요.", Toast.LENGTH_SHORT);
                        return;
                    }

                    shareNumbers();
                }
            }
        });
    }


    /**
     * The first call creates the adapter and scroll listener; later calls only rebuild the list
     * and refresh, which is how deletion reloads the screen.
     */
    public void configRecyclerView()
    {
        setAdapterList();

        if (adapter == null)
        {
            adapter = new DrawedLottoListAdapter(R.layout.drawing_result_date_item, R.layout.drawing_result_content_item_2, R.layout.drawing_result_copyright_item, list, DrawedLottoActivity.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(DrawedLottoActivity.this));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);

                    // Shows the divider only when the list can still scroll up, meaning it is no
                    // longer at the top.
                    if (recyclerView.canScrollVertically(-1))
                    {
                        dividerView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        dividerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }


    private void setAdapterList()
    {
        if (list == null)
        {
            list = new ArrayList<>();
        }
        else
        {
            list.clear();
        }

        // Stored entries are upgraded before reading, because the parse below reads arr[7], which
        // older entries lack.
        transToNewVersion();

        List<String> allValues = SplashActivity.getAllDrawedLotto(DrawedLottoActivity.this);
        // Sorts by string order of whole entries, which begin with the timestamp key, so the
        // newest comes first as long as the keys have the same number of digits.
        Collections.sort(allValues, Collections.reverseOrder());

        String prevTime = "";
        boolean arg = true;
        // i is advanced when the content item is added
        for (int i = 0; i < allValues.size(); )
        {
            String[] arr = allValues.get(i).split(",");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The key is epoch milliseconds, formatted to a day string so sets saved on the same
            // day share one header.
            String curTime = sdf.format(Long.valueOf(arr[0]));

            // Because the entries are sorted, same-day entries are adjacent; two sets from one day
            // give one DATE row followed by two CONTENT rows.
            if (!prevTime.equals(curTime))
            {
                prevTime = curTime;
                list.add(new LottoNumberVo(0, 0, 0, 0, 0, 0, 0, false, Long.valueOf(arr[0]), LottoNumberVo.ViewType.DATE, false, false, 0));
            }

            // Reads the per-entry detail flag that the detail menu writes under the same "dms_"
            // key.
            boolean challenge = PreferenceManager.getBoolean(DrawedLottoActivity.this, "dms_" + arr[0], "pref_history", false);
            if (arg && challenge)
            {
                arg = true;
            }
            else
            {
                arg = false;
            }

            // Fields 1 to 7 fill the number slots, the key becomes the row's time, and the last
            // argument is the 1-based position among stored entries, e.g. 3 for the third.
            list.add(new LottoNumberVo(Integer.valueOf(arr[1]), Integer.valueOf(arr[2]), Integer.valueOf(arr[3]), Integer.valueOf(arr[4]), Integer.valueOf(arr[5]), Integer.valueOf(arr[6]), Integer.valueOf(arr[7]), false, Long.valueOf(arr[0]), LottoNumberVo.ViewType.CONTENT, challenge, false, ++i));
        }

        if (list.isEmpty())
        {
            return;
        }

        list.add(new LottoNumberVo(0, 0, 0, 0, 0, 0, 0, false, 0, LottoNumberVo.ViewType.COPYRIGHT, false, false, 0));

        if (detailItem != null)
        {
            // The menu may not exist yet on the first load; onCreateOptionsMenu sets the title
            // itself in that case.
            detailItem.setTitle(getDetailItemTitle());
        }

        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.drawed_lotto_menu, menu);

        // Items are taken by position, so this mapping depends on the order of entries in the menu
        // resource.
        detailItem = menu.getItem(0);
        shareItem = menu.getItem(1);
        copyItem = menu.getItem(2);
        removeItem = menu.getItem(3);
        detailItem.setTitle(getDetailItemTitle());

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;

            case R.id.drawed_lotto_menu_all_detail:
                // The title text itself holds the toggle state: "자세히" expands every row, otherwise
                // every row is collapsed.
                if (detailItem.getTitle().equals("자세히"))
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        LottoNumberVo vo = list.get(i);
                        if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                        {
                            vo.setMoreShow(true);
                            // Persists the choice per entry so setAdapterList restores it on the
                            // next load.
                            PreferenceManager.setBoolean(DrawedLottoActivity.this, "dms_" + vo.getCurTime(), true, "pref_history");
                            adapter.notifyItemChanged(i);
                        }
                    }

                    detailItem.setTitle("간단히");
                }
                else
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        LottoNumberVo vo = list.get(i);
                        if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                        {
                            vo.setMoreShow(false);
                            PreferenceManager.setBoolean(DrawedLottoActivity.this, "dms_" + vo.getCurTime(), false, "pref_history");
                            adapter.notifyItemChanged(i);
                        }
                    }

                    detailItem.setTitle("자세히");
                }
                break;

            case R.id.drawed_lotto_menu_share:
            {
                // Each of the three mode items first checks that at least one CONTENT row exists;
                // picking the same item again while in its mode reaches setPageType with the same
                // type, which toggles select-all.
                int count = 0;
                for (int i = 0; i < list.size(); i++)
                {
                    LottoNumberVo vo = list.get(i);

                    if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                    {
                        ++count;
                    }
                }

                if (count == 0)
                {
                    SplashActivity.showToast(DrawedLottoActivity.this, "번호가 존재하지 않습니다.", Toast.LENGTH_SHORT);
                    return super.onOptionsItemSelected(item);
                }
            }

            setPageType(PageType.SHARE);
            break;

            case R.id.drawed_lotto_menu_all_copy:
            {
                int count = 0;
                for (int i = 0; i < list.size(); i++)
                {
                    LottoNumberVo vo = list.get(i);

                    if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                    {
                        ++count;
                    }
                }

                if (count == 0)
                {
                    SplashActivity.showToast(DrawedLottoActivity.this, "번호가 존재하지 않습니다.", Toast.LENGTH_SHORT);
                    return super.onOptionsItemSelected(item);
                }
            }

            setPageType(PageType.COPY);
            break;

            case R.id.drawed_lotto_menu_all_remove:
            {
                int count = 0;
                for (int i = 0; i < list.size(); i++)
                {
                    LottoNumberVo vo = list.get(i);

                    if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                    {
                        ++count;
                    }
                }

                if (count == 0)
                {
                    SplashActivity.showToast(DrawedLottoActivity.this, "번호가 존재하지 않습니다.", Toast.LENGTH_SHORT);
                    return super.onOptionsItemSelected(item);
                }
            }

            setPageType(PageType.REMOVE);
            break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns early when the dialog already exists, so the listeners are bound only once.
     */
    private void createRemoveDialog()
    {
        if (removeDialog != null)
        {
            return;
        }

        removeDialog = new AlertDialog.Builder(DrawedLottoActivity.this).create();
        View view = LayoutInflater.from(DrawedLottoActivity.this).inflate(R.layout.dialog_text_ok_no, null);
        TextView description = view.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);

        description.setText("생성 로또에서 삭제하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Removes checked rows from the list and their stored entries by time key; the
                // iterator is used so removal during the loop does not break it.
                Iterator<LottoNumberVo> iteratorHistory = list.iterator();

                while (iteratorHistory.hasNext())
                {
                    LottoNumberVo vo = iteratorHistory.next();

                    if (vo.isCheck())
                    {
                        iteratorHistory.remove();
                        SplashActivity.removeDrawedLotto(String.valueOf(vo.getCurTime()), DrawedLottoActivity.this);
                    }
                }
                // Rebuilds the list from storage, so the screen reflects what is actually stored.
                configRecyclerView();

                removeDialog.dismiss();

                // Returning to ORIGIN also clears any leftover checks.
                setPageType(PageType.ORIGIN);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                removeDialog.dismiss();
            }
        });

        removeDialog.setView(view);
        removeDialog.create();
    }


    public LinearLayout getEmptyImageLayout()
    {
        return emptyImageLayout;
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @Override
    protected void onDestroy()
    {
        _DrawedLottoActivity = null;

        // Detaching the shared banner lets another screen attach it, since a view can have only
        // one parent.
        if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0)
        {
            ((LinearLayout) adView.getParent()).removeAllViews();
        }

        super.onDestroy();
    }


    /**
     * Built once, so the picker range set below stays as it was on first creation for the life of
     * this screen.
     */
    private void createNumberPickerDialog()
    {
        if (numberPickerDialog != null)
        {
            return;
        }

        numberPickerDialog = new AlertDialog.Builder(DrawedLottoActivity.this).create();
        View view = LayoutInflater.from(DrawedLottoActivity.this).inflate(R.layout.dialog_number_picker, null);
        Toolbar toolbar = view.findViewById(R.id.dialog_number_picker_toolbar);
        NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        toolbar.setTitle("복사 회차선택");

        numberPicker.setMinValue(1);
        // Rounds run from 1 to one past the latest known round, and the upcoming round is
        // preselected.
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        numberPicker.setValue(SplashActivity.recentNumber + 1);

        String rawDate = getRawDate(numberPicker.getValue());
        // Integer.valueOf drops leading zeros, so a month part "05" is shown as 5.
        int year = Integer.valueOf(rawDate.split("-")[0]);
        int month = Integer.valueOf(rawDate.split("-")[1]);
        int day = Integer.valueOf(rawDate.split("-")[2]);
        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int value)
            {
                String rawDate = getRawDate(numberPicker.getValue());
                int year = Integer.valueOf(rawDate.split("-")[0]);
                int month = Integer.valueOf(rawDate.split("-")[1]);
                int day = Integer.valueOf(rawDate.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing focus commits any number typed into the picker before getValue is read.
                numberPicker.clearFocus();

                // Walks every row from the end and handles each checked CONTENT row on its own, so
                // one press can copy several sets.
                for (int i = list.size() - 1; i >= 0; i--)
                {
                    LottoNumberVo vo = list.get(i);

                    if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT && vo.isCheck())
                    {
                        String saveValue = getSaveValue(vo, numberPicker.getValue());
                        // A time-based key; the 1 ms sleep below makes the next key in this loop
                        // differ.
                        String key = String.valueOf(System.currentTimeMillis());

                        // A duplicate only opens a confirmation dialog; that set is saved later,
                        // if confirmed, under the key made here.
                        if (hasValue(saveValue))
                        {
                            showHasValueDialog(i, key, saveValue);
                        }
                        else
                        {
                            SplashActivity.setMyLotto(key, saveValue, DrawedLottoActivity.this);
                            adapter.notifyItemChanged(i);
                            SplashActivity.showToast(DrawedLottoActivity.this, "My 로또(" + numberPicker.getValue() + "회차)에 성공적으로 복사하였습니다.", Toast.LENGTH_SHORT);
                        }

                        // keeps the next time-based key distinct
                        try
                        {
                            Thread.sleep(1);
                        }
                        catch (Exception exception)
                        {
                            Log.d("Test", "1263: thread sleep error");
                        }
                    }
                }

                // Leaves copy mode right away, even while confirmation dialogs are still open.
                setPageType(PageType.ORIGIN);

                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                numberPicker.performClick();
            }
        });

        numberPickerDialog.setView(view);
        numberPickerDialog.create();
    }


    /**
     * Compares the six numbers and the round with every My lotto entry; the tag field is not
     * compared.
     */
    private boolean hasValue(String saveValue)
    {
        List<String> allMyLottoList = SplashActivity.getAllMyLotto(DrawedLottoActivity.this);

        for (String mySaveValue : allMyLottoList)
        {
            // Drops the leading key field; e.g. "12345,1,2,3,4,5,6,100,0" yields fields 1 to 6,
            // 100 and 0, which match saveValue "1,2,3,4,5,6,100,0" on the first seven.
            String[] myItemArr = mySaveValue.split(",", 2)[1].split(",");
            String[] itemArr = saveValue.split(",");

            // Trimming lets stored fields with surrounding spaces still match.
            if (myItemArr[0].trim().equals(itemArr[0].trim()) && myItemArr[1].trim().equals(itemArr[1].trim()) && myItemArr[2].trim().equals(itemArr[2].trim()) && myItemArr[3].trim().equals(itemArr[3].trim()) && myItemArr[4].trim().equals(itemArr[4].trim()) && myItemArr[5].trim().equals(itemArr[5].trim()) && myItemArr[6].trim().equals(itemArr[6].trim()))
            {
                return true;
            }
        }

        return false;
    }


    /**
     * A new dialog is made for each duplicate, so several can be open at once when several checked
     * sets are duplicates.
     */
    private void showHasValueDialog(int position, String key, String saveValue)
    {
        // saveValue is in getSaveValue's layout: six numbers, then the round at index 6.
        String drwNo = saveValue.split(",")[6];
        String no1 = saveValue.split(",")[0];
        String no2 = saveValue.split(",")[1];
        String no3 = saveValue.split(",")[2];
        String no4 = saveValue.split(",")[3];
        String no5 = saveValue.split(",")[4];
        String no6 = saveValue.split(",")[5];

        AlertDialog dialog = new AlertDialog.Builder(DrawedLottoActivity.this).create();
        View dialogView = LayoutInflater.from(DrawedLottoActivity.this).inflate(R.layout.dialog_text_ok_no, null);
        TextView textView = dialogView.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);

        textView.setText(drwNo + "회차에 " + no1 + " " + no2 + " " + no3 + " " + no4 + " " + no5 + " " + no6 + " 번호가 존재합니다. 그래도 저장하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // position is the row index captured when the dialog was made.
                list.get(position).setSave(true);
                SplashActivity.setMyLotto(key, saveValue, DrawedLottoActivity.this);
                adapter.notifyItemChanged(position);
                dialog.dismiss();
                dialog.cancel();

                SplashActivity.showToast(DrawedLottoActivity.this, "My 로또(" + drwNo + "회차)에 성공적으로 복사하였습니다.", Toast.LENGTH_SHORT);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                dialog.cancel();
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }


    public ArrayList<LottoNumberVo> getArrayList()
    {
        return list;
    }


    public DrawedLottoListAdapter getAdapter()
    {
        return adapter;
    }


    public PageType getPageType()
    {
        return pageType;
    }


    /**
     * ORIGIN resets everything; for any other mode, asking for the mode already active toggles
     * select-all, and asking for a new one reconfigures the bottom bar and menu.
     */
    private void setPageType(PageType type)
    {
        switch (type)
        {
            case ORIGIN:
                removeLayout.setVisibility(View.GONE);
                drawingButton.setVisibility(View.VISIBLE);
                removeItem.setTitle("삭제");
                copyItem.setTitle("복사");
                shareItem.setTitle("공유");
                removeItem.setVisible(true);
                copyItem.setVisible(true);
                shareItem.setVisible(true);
                // Up navigation is hidden in the selection modes and restored here; back then
                // exits the mode through onBackPressed.
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                for (int i = 0; i < list.size(); i++)
                {
                    LottoNumberVo vo = list.get(i);
                    if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                    {
                        vo.setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;

            case REMOVE:
                if (pageType == type)
                {
                    // The title text holds the toggle state, "전체 선택" checks every CONTENT row and
                    // otherwise every row is unchecked.
                    if (removeItem.getTitle().equals("전체 선택"))
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            LottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                            {
                                vo.setCheck(true);
                            }
                        }

                        removeItem.setTitle("선택 해제");
                    }
                    else
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            LottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                            {
                                vo.setCheck(false);
                            }
                        }

                        removeItem.setTitle("전체 선택");
                    }
                }
                else
                {
                    // Entering a mode from another mode: one shared bottom bar serves all three
                    // modes, with the button text naming the action.
                    drawingButton.setVisibility(View.GONE);
                    removeLayout.setVisibility(View.VISIBLE);
                    removeOkButton.setText("선택 삭제");
                    removeItem.setTitle("전체 선택");
                    removeItem.setVisible(true);
                    copyItem.setVisible(false);
                    shareItem.setVisible(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
                break;

            case COPY:
                if (pageType == type)
                {
                    if (copyItem.getTitle().equals("전체 선택"))
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            LottoNumberVo vo = list.get(i);

                            if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                            {
                                vo.setCheck(true);
                            }
                        }

                        copyItem.setTitle("선택 해제");
                    }
                    else
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            LottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                            {
                                vo.setCheck(false);
                            }
                        }

                        copyItem.setTitle("전체 선택");
                    }
                }
                else
                {
                    drawingButton.setVisibility(View.GONE);
                    removeLayout.setVisibility(View.VISIBLE);
                    removeOkButton.setText("선택 복사");
                    copyItem.setTitle("전체 선택");
                    removeItem.setVisible(false);
                    copyItem.setVisible(true);
                    shareItem.setVisible(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
                break;

            case SHARE:
                if (pageType == type)
                {
                    if (shareItem.getTitle().equals("전체 선택"))
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            LottoNumberVo vo = list.get(i);

                            if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                            {
                                vo.setCheck(true);
                            }
                        }

                        shareItem.setTitle("선택 해제");
                    }
                    else
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            LottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT)
                            {
                                vo.setCheck(false);
                            }
                        }

                        shareItem.setTitle("전체 선택");
                    }
                }
                else
                {
                    drawingButton.setVisibility(View.GONE);
                    removeLayout.setVisibility(View.VISIBLE);
                    removeOkButton.setText("선택 공유");
                    shareItem.setTitle("전체 선택");
                    removeItem.setVisible(false);
                    copyItem.setVisible(false);
                    shareItem.setVisible(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
                break;
        }

        // Stored only after the switch, because the branches above compare against the previous
        // mode.
        pageType = type;

        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed()
    {
        // In a selection mode, back leaves the mode instead of leaving the screen.
        if (pageType == PageType.ORIGIN)
        {
            super.onBackPressed();
        }
        else
        {
            setPageType(PageType.ORIGIN);
        }
    }


    /**
     * Builds the My lotto value: six numbers, the chosen round and the row's tag, e.g.
     * "3,11,19,24,33,41,100,0".
     */
    private String getSaveValue(LottoNumberVo vo, int drwNo)
    {
        return vo.getDrwtNo1() + "," + vo.getDrwtNo2() + "," + vo.getDrwtNo3() + "," + vo.getDrwtNo4() + "," + vo.getDrwtNo5() + "," + vo.getDrwtNo6() + "," + drwNo + "," + vo.getFromTag();
    }


    /**
     * Returns the draw day as "yyyy-MM-dd" read from the third "/"-separated field of the stored
     * round info.
     */
    private String getRawDate(int getDrwtNo)
    {
        String rawPrice = "";

        // The round after the latest has no stored info yet, so its day is the latest round's day
        // plus seven days.
        if (getDrwtNo > SplashActivity.recentNumber)
        {
            rawPrice = PreferenceManager.getString(DrawedLottoActivity.this, "d" + SplashActivity.recentNumber, "pref_all_info").split("/")[2];

            try
            {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(rawPrice);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                Date nextDate = calendar.getTime();
                rawPrice = new SimpleDateFormat("yyyy-MM-dd").format(nextDate);
            }
            catch (Exception e)
            {
                // On a parse failure the unparsed stored string is returned as it is.
                Log.d("Test", "MyLotto1234: " + e.toString());
            }
        }
        else
        {
            rawPrice = PreferenceManager.getString(DrawedLottoActivity.this, "d" + getDrwtNo, "pref_all_info").split("/")[2];
        }

        return rawPrice;
    }


    /**
     * Gives the item whose title holds the current mode's toggle state; in ORIGIN that is the
     * detail item.
     */
    public MenuItem getMenuItem()
    {
        if (pageType == PageType.REMOVE)
        {
            return removeItem;
        }
        else if (pageType == PageType.COPY)
        {
            return copyItem;
        }
        else if (pageType == PageType.SHARE)
        {
            return shareItem;
        }
        else
        {
            return detailItem;
        }
    }


    /**
     * Any failure, such as adView being null so addView throws, is logged and the banner is left
     * empty.
     */
    private void showBannerAdView()
    {
        try
        {
            if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0)
            {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }

            bannerLayout.addView(adView);
        }
        catch (Exception exp)
        {
            Log.d("Test", "122482: " + exp);
        }
    }


    /**
     * Returns "간단히" when any row is expanded and "자세히" otherwise, including for a null or empty
     * list, so the menu offers the opposite action.
     */
    private String getDetailItemTitle()
    {
        if (list == null || list.isEmpty())
        {
            return "자세히";
        }
        else
        {
            for (int i = 0; i < list.size(); i++)
            {
                if (list.get(i).isMoreShow())
                {
                    return "간단히";
                }
            }
        }

        return "자세히";
    }


    private void shareNumbers()
    {
        // Sends the text built from the checked rows through MainActivity's template and message
        // helpers.
        MainActivity.sendTextMessage(DrawedLottoActivity.this, MainActivity.createTextTemplate(getDrwtArrStr()));
    }


    /**
     * Numbers the checked CONTENT rows in list order; two checked rows give "<총 2개 공유>" followed
     * by "1번째: ..." and "2번째: ..." lines, and no checked rows give an empty string.
     */
    private String getDrwtArrStr()
    {
        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (int i = 0; i < list.size(); i++)
        {
            LottoNumberVo vo = list.get(i);

            if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT && vo.isCheck())
            {
                ++count;
                String str = count + "번째: " + vo.getDrwtNo1() + ", " + vo.getDrwtNo2() + ", " + vo.getDrwtNo3() + ", " + vo.getDrwtNo4() + ", " + vo.getDrwtNo5() + ", " + vo.getDrwtNo6();
                if (builder.toString().isEmpty())
                {
                    builder.append(str);
                }
                else
                {
                    builder.append("\n" + str);
                }
            }
        }

        if (!builder.toString().isEmpty())
        {
            builder.insert(0, "<총 " + count + "개 공유>\n");
        }

        return builder.toString();
    }


    // Entries stored without the trailing tag field are rewritten in the current format
    private void transToNewVersion()
    {
        List<String> allValues = SplashActivity.getAllDrawedLotto(DrawedLottoActivity.this);

        for (String value : allValues)
        {
            String[] array = value.split(",");

            // Old entries are written again under their own key, array[0], so the upgraded value
            // replaces the old one instead of adding a new entry.
            if (array.length < 8)
            {
                SplashActivity.setDrawedLotto(array[0], getNewSaveValue(array), DrawedLottoActivity.this);
            }
        }
    }


    /**
     * Takes the six numbers at indexes 1 to 6 and adds "0" as the tag, so the old entry must hold
     * its key and at least six numbers.
     */
    private String getNewSaveValue(String[] oldVersion)
    {
        return oldVersion[1] + "," + oldVersion[2] + "," + oldVersion[3] + "," + oldVersion[4] + "," + oldVersion[5] + "," + oldVersion[6] + "," + "0";
    }
}
