/*
 * Runs a keypad calculator: the user types an amount in won digit by digit, and the screen shows
 * it next to two withheld taxes and the amount left after them. Each key listener changes the
 * single long field number and then calls setVars. setVars works out both taxes again from number
 * and rewrites all four result labels, so the labels hold no state of their own. The toolbar's up
 * button closes the screen. Its info item builds a dialog on first use and shows it, describing
 * the tax rules.
 */
package com.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

public class TaxActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Labels for the before-tax amount, the two tax deductions and the after-tax amount; only
     * setVars writes to them.
     */
    private TextView textView1, textView2, textView3, textView4;
    private TextView acTextView;
    private TextView number1TextView, number2TextView, number3TextView, number4TextView, number5TextView, number6TextView, number7TextView, number8TextView;
    private TextView number9TextView, number0TextView, number00TextView;
    private LinearLayout deleteLayout;

    /**
     * The typed amount in won. The key handlers keep it between 0 and 999,999,999,999, that is at
     * most 12 digits, so every later multiplication stays far from long overflow.
     */
    private long number;

    /**
     * Built on the first tap of the info menu item and reused afterwards, so null means the dialog
     * has not been opened yet.
     */
    private AlertDialog taxInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initVars must run first, because every later step uses the views it looks up; setVars
        // then shows 0 won in all four labels before any key is pressed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax);
        initVars();
        setToolbar();
        setVars();
        setClickListeners();
    }

    private void initVars() {
        toolbar = findViewById(R.id.tax_toolbar);

        textView1 = findViewById(R.id.tax_before_text_view);
        textView2 = findViewById(R.id.tax_gita_text_view);
        textView3 = findViewById(R.id.tax_jibang_text_view);
        textView4 = findViewById(R.id.tax_after_text_view);
        acTextView = findViewById(R.id.tax_ac_text_view);
        number1TextView = findViewById(R.id.tax_1_text_view);
        number2TextView = findViewById(R.id.tax_2_text_view);
        number3TextView = findViewById(R.id.tax_3_text_view);
        number4TextView = findViewById(R.id.tax_4_text_view);
        number5TextView = findViewById(R.id.tax_5_text_view);
        number6TextView = findViewById(R.id.tax_6_text_view);
        number7TextView = findViewById(R.id.tax_7_text_view);
        number8TextView = findViewById(R.id.tax_8_text_view);
        number9TextView = findViewById(R.id.tax_9_text_view);
        number0TextView = findViewById(R.id.tax_0_text_view);
        number00TextView = findViewById(R.id.tax_00_text_view);
        deleteLayout = findViewById(R.id.tax_delete_layout);
    }

    private void setToolbar() {
        // The bar must be installed here before the next two calls configure it through
        // getSupportActionBar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // The regex puts a comma at each position followed by whole groups of three digits up to
        // the end, and \B keeps one off the very start, so 1234567 becomes 1,234,567. The tax
        // labels get a leading minus sign because they are subtracted.
        textView1.setText(String.valueOf(number).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
        textView2.setText("- " + String.valueOf(getGitaNumber()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
        textView3.setText("- " + String.valueOf(getJibangNumber()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
        textView4.setText(String.valueOf(getAfterNumber()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
    }

    private void setClickListeners() {
        number1TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing once number has more than 11 digits keeps the result to 12 digits at
                // most: 99,999,999,999 * 10 + 9 = 999,999,999,999. A toast explains the refusal
                // and number stays unchanged.
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                number = number * 10L + 1L;
                setVars();
            }
        });
        number2TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                number = number * 10L + 2L;
                setVars();
            }
        });
        number3TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                number = number * 10L + 3L;
                setVars();
            }
        });
        number4TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                number = number * 10L + 4L;
                setVars();
            }
        });
        number5TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                number = number * 10L + 5L;
                setVars();
            }
        });
        number6TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                number = number * 10L + 6L;
                setVars();
            }
        });
        number7TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                number = number * 10L + 7L;
                setVars();
            }
        });
        number8TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                number = number * 10L + 8L;
                setVars();
            }
        });
        number9TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                number = number * 10L + 9L;
                setVars();
            }
        });
        number0TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 99_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                // On an empty entry this keeps number at 0, so leading zeros never build up.
                number = number * 10L;
                setVars();
            }
        });
        number00TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two digits are appended, so the result must still fit in 12 digits
                if (number > 9_999_999_999L) {
                    SplashActivity.showToast(TaxActivity.this, "12자리 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }
                // The largest result allowed here is 9,999,999,999 * 100 = 999,999,999,900.
                number = number * 100L;
                setVars();
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer division drops the last digit, so 12345 becomes 1234; 0 stays 0.
                number = number / 10L;
                setVars();
            }
        });
        deleteLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                number = 0L;
                setVars();
                // Returning true consumes the long press, so the short-click delete does not also
                // fire after the entry is cleared.
                return true;
            }
        });
        acTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = 0L;
                setVars();
            }
        });
    }

    // Income tax: 20% up to 300 million, 30% above it, after a 1,000 deduction; nothing at 50,000 or less
    private long getGitaNumber() {
        // Worked numbers: 1,000,000 gives deductionNumber 999,000 and a tax of 199,800. 51,000
        // gives 50,000 and so 0. 51,001 gives 50,001, and the cast cuts 10,000.2 down to 10,000.
        long deductionNumber = number - (long) (1000);
        if (deductionNumber <= 50000) return 0;
        else if (deductionNumber > 300000000L) {
            // 60,000,000 is 20% of the first 300,000,000. Since number - 300,001,000 equals
            // deductionNumber minus 300,000,000, only the excess is taxed at 30%. For example,
            // 400,001,000 yields 60,000,000 + 30,000,000 = 90,000,000.
            return 60000000L + ((long) ((number - 300001000L) * 0.3));
        }
        else {
            return (long) (deductionNumber * 0.2);
        }
    }

    // Local tax: a tenth of the income tax rates
    private long getJibangNumber() {
        long deductionNumber = number - (long) (1000);
        if (deductionNumber <= 50000) return 0;
        else if (deductionNumber > 300000000L) {
            // Same split as the income tax at a tenth of its rates: 400,001,000 yields 6,000,000 +
            // 3,000,000 = 9,000,000, and 1,000,000 gives 19,980 in the branch below.
            return 6000000L + ((long) ((number - 300001000L) * 0.03));
        }
        else {
            return (long) (deductionNumber * 0.02);
        }
    }

    private long getAfterNumber() {
        // Each getter works from number again, so this always matches the two tax labels; for
        // 1,000,000 it is 1,000,000 - 199,800 - 19,980 = 780,220.
        return number - getGitaNumber() - getJibangNumber();
    }

    private void createTaxInfoDialog() {
        // The early return makes the build run only once. The cancel button only dismisses the
        // dialog, so later shows reuse the same instance.
        if (taxInfoDialog != null) return;
        taxInfoDialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_text, null);
        TextView titleTextView = view.findViewById(R.id.dialog_toolbar_text_view);
        TextView textView = view.findViewById(R.id.dialog_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        titleTextView.setText("세금 과세율");
        // The text gives combined rates of 22% and 33%, which are the 20% and 30% income-tax rates
        // plus the tenth added by getJibangNumber.
        textView.setText("1. 수령 총금액이 아닌 게임마다 과세한다.\n\n2. 4등(5만원)부터는 과세하지 않는다.\n\n3. 3억 이하는 22%, 3억 초과는 33% 원천징수 분리과세한다.");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taxInfoDialog.dismiss();
            }
        });

        taxInfoDialog.setView(view);
        // Calling create here builds the dialog's content before its first show.
        taxInfoDialog.create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the menu_tax_info item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.tax_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up navigation just finishes this activity, returning to whatever screen is below it.
            finish();
        } else if (itemId == R.id.menu_tax_info) {
            // This must run before show, because taxInfoDialog is null until the first call.
            createTaxInfoDialog();
            taxInfoDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }
}
