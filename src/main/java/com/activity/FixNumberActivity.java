/*
 * Lets the user mark up to five fixed numbers on a 45-cell grid and stores them as a
 * comma-separated list in the preference file named by the "prefName" extra. onCreate reads that
 * name first. It then builds seven FixVo rows, fills their isSelect and isMe flags from the stored
 * "outNumbers" and "fixNumbers" strings, and hands the rows to FixListAdapter. The OK button
 * counts isMe cells, rejects more than five, writes them back as "fixNumbers" and closes, while
 * cancel closes without saving. A toolbar menu item opens a dialog that links to ten analysis
 * screens.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.FixListAdapter;
import com.manager.PreferenceManager;
import com.vo.FixVo;

import java.util.ArrayList;

/**
 * Grid for numbers 1 to 45, with 7 per row: six rows of 7 and one of 3. isSelect marks cells that
 * are taken. isMe marks the fixed numbers chosen here, which are the only ones saved; excluded
 * numbers are shown as taken and stay as they are (OutNumberActivity edits those).
 */
public class FixNumberActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private FixListAdapter adapter;
    /**
     * Seven rows in grid order, where row r, column c holds the number r*7+c+1. When the list
     * already exists, setAdapterList clears and refills it rather than replacing it.
     */
    private ArrayList<FixVo> list;

    /**
     * Built on the first tap of the analysis menu item and reused after that.
     */
    private AlertDialog analysisDialog;

    private AppCompatButton okButton;
    private AppCompatButton cancelButton;
    /**
     * Name of the preference file that holds both number lists. The "pref_fix_out_number" default
     * applies when the extra is missing or empty.
     */
    private String prefName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_number);

        // Must run before configRecyclerView, because setAdapterList reads the stored numbers from
        // the file named by prefName.
        getIntentVars();
        initVars();
        setToolbar();
        configRecyclerView();
        setClickListeners();
    }

    private void getIntentVars() {
        prefName = getIntent().getStringExtra("prefName");
        if (prefName == null || prefName.isEmpty()) {
            prefName = "pref_fix_out_number";
        }
    }

    private void initVars() {
        toolbar = findViewById(R.id.activity_fix_number_toolbar);
        recyclerView = findViewById(R.id.activity_fix_number_recycler_view);
        okButton = findViewById(R.id.activity_fix_number_ok_button);
        cancelButton = findViewById(R.id.activity_fix_number_cancel_button);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void configRecyclerView() {
        setAdapterList();
        adapter = new FixListAdapter(
                R.layout.activity_fix_number_content_item,
                list,
                this
        );
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // Rows 0 to 5 cover 1 to 42, and the three cells of the last row cover 43 to 45.
        for (int i=0; i<6; i++) {
            list.add(new FixVo(new boolean[7], new boolean[7]));
        }
        list.add(new FixVo(new boolean[3], new boolean[3]));

        // Excluded numbers are only marked selected. Fixed numbers are marked selected and isMe,
        // so a number present in both ends up isMe.
        setOutNumber();
        setFixNumber();
    }


    private void setFixNumber() {
        String fixNumbers = PreferenceManager.getString(this, "fixNumbers", prefName);
        // An empty string means no fixed numbers are stored, so the grid stays as setOutNumber
        // left it.
        if (fixNumbers.isEmpty()) {
            return;
        }

        String[] arr = fixNumbers.split(",");
        for (String fixNumber : arr) {
            // Each entry must be an integer from 1 to 45. A non-numeric entry makes
            // Integer.valueOf throw NumberFormatException, and a number out of range gives a row
            // or column off the grid. Subtracting 1 makes the index zero-based: 45 becomes 44,
            // which is row 6, column 2, and 8 becomes 7, which is row 1, column 0.
            int num = Integer.valueOf(fixNumber) - 1;

            int row = num / 7;
            int col = num % 7;

            // The changed array is written back through setIsSelect, so the update holds whether
            // the getter returns the stored array or a copy.
            boolean[] arr2 = list.get(row).getIsSelect();
            arr2[col] = true;
            list.get(row).setIsSelect(arr2);

            boolean[] arr3 = list.get(row).getIsMe();
            arr3[col] = true;
            list.get(row).setIsMe(arr3);
        }
    }


    private void setOutNumber() {
        String outNumber = PreferenceManager.getString(this, "outNumbers", prefName);
        // With nothing excluded, every row keeps its all-false flags.
        if (outNumber.isEmpty()) {
            return;
        }

        String[] arr = outNumber.split(",");
        for (String s : arr) {
            // Uses the same 1-to-45 index mapping as setFixNumber. Only isSelect is set, so these
            // cells appear taken but are neither counted nor saved as fixed.
            int num = Integer.valueOf(s) - 1;

            int row = num / 7;
            int col = num % 7;

            boolean[] arr2 = list.get(row).getIsSelect();
            arr2[col] = true;
            list.get(row).setIsSelect(arr2);
        }
    }

    private void setClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked on isMe cells only, so excluded numbers do not count toward
                // the 5.
                if (!valueIs5Count()) {
                    SplashActivity.showToast(FixNumberActivity.this, "고정수는 최대 5개까지 지정할 수 있습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // Saved ascending (row-major scan); DrawingResultActivity.isFixNumber relies on it.
                String saveValue = getSaveValue();
                PreferenceManager.setString(FixNumberActivity.this, "fixNumbers", saveValue, prefName);
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Counts isMe cells over all seven rows, using each row's own length (7, or 3 for the last
     * row). A count of zero passes, so OK with no fixed numbers is allowed.
     */
    private boolean valueIs5Count() {
        int count = 0;
        for (int i=0; i<7; i++) {
            for (int j=0; j<list.get(i).getIsMe().length; j++) {
                if (list.get(i).getIsMe()[j]) {
                    count++;
                }
            }
        }
        if (count <= 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the list by putting a comma before every number after the first. For example, isMe at
     * row 0, column 2 and at row 1, column 4 gives "3,12".
     */
    private String getSaveValue() {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i=0; i<7; i++) {
            for (int j=0; j<list.get(i).getIsMe().length; j++) {
                if (list.get(i).getIsMe()[j]) {
                    if (count == 0) {
                        // This is the inverse of the grid mapping: row 6, column 2 gives 45. The
                        // row-major scan yields ascending numbers. With no fixed numbers the result
                        // is "", which setFixNumber treats as nothing saved.
                        builder.append((i * 7) + j + 1);
                    } else {
                        builder.append("," + String.valueOf((i * 7) + j + 1));
                    }
                    count++;
                }
            }
        }
        return builder.toString();
    }



    /**
     * Returns at once if the dialog already exists, so its views and listeners are set up only
     * once per Activity instance.
     */
    private void createAnalysisDialog() {
        if (analysisDialog != null) {
            return;
        }
        analysisDialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_analysis, null);
        ImageView backImageView = view.findViewById(R.id.dialog_analysis_back_image_view);

        TextView textView1 = view.findViewById(R.id.dialog_text_1_view);
        TextView textView2 = view.findViewById(R.id.dialog_text_2_view);
        TextView textView3 = view.findViewById(R.id.dialog_text_3_view);
        TextView textView4 = view.findViewById(R.id.dialog_text_4_view);
        TextView textView5 = view.findViewById(R.id.dialog_text_5_view);
        TextView textView6 = view.findViewById(R.id.dialog_text_6_view);
        TextView textView7 = view.findViewById(R.id.dialog_text_7_view);
        TextView textView8 = view.findViewById(R.id.dialog_text_8_view);
        TextView textView9 = view.findViewById(R.id.dialog_text_9_view);
        TextView textView10 = view.findViewById(R.id.dialog_text_10_view);

        TextView[] textViews = {textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10};

        // Matched to textViews by index: the n-th text view opens the n-th analysis screen, so
        // both arrays must keep the same order and length.
        Class[] classes = {
                AnalysisFrequencyNumberActivity.class,
                AnalysisNotAppearNumberActivity2.class,
                AnalysisOddEvenActivity.class,
                AnalysisContinueNumberActivity.class,
                AnalysisRepeatActivity.class,
                AnalysisPatternActivity.class,
                AnalysisTogetherActivity.class,
                AnalysisRegressionActivity.class,
                AnalysisGungSuActivity.class,
                AnalysisHotColdActivity.class
        };

        for (int i=0; i<textViews.length; i++) {
            // The loop index is copied to a final local because the anonymous listener can only
            // capture effectively final variables.
            final int index = i;
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FixNumberActivity.this, classes[index]);
                    startActivity(intent);
                }
            });
        }

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analysisDialog.dismiss();
            }
        });

        analysisDialog.setView(view);
        analysisDialog.create();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.input_number_menu_analysis: {
                // The dialog is built on the first tap of this item and only shown again on later
                // taps.
                createAnalysisDialog();
                analysisDialog.show();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the input_number_menu items that onOptionsItemSelected handles, including the
        // analysis entry.
        getMenuInflater().inflate(R.menu.input_number_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
