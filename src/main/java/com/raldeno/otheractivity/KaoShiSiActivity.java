/*
 * Runs a timed 50-question mock exam. onCreate draws questions at random from AppTools.zongTiMuSi
 * into dan (23 single-choice, then 22 true/false, then 5 multi-choice), binds the views, shows
 * question 0 and starts a one-second Handler tick. An answer is given by tapping a row, or for
 * multi-choice by toggling rows and pressing submit. It is compared as a string with the
 * question's answer; a wrong one lowers number, and every answer advances start and redraws
 * through setData. A fail dialog can interrupt the exam, and reaching start 50 opens a completion
 * dialog that launches the results screen with the score and elapsed seconds.
 */
package com.raldeno.otheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.MainActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.ZaiXianDaTi;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ImageLoader;

import java.util.ArrayList;

/**
 * Acts as the click listener for the four option rows, their marker images and the submit button;
 * onClick dispatches on the view id.
 */
public class KaoShiSiActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_a, tv_b, tv_time, dati_txta, dati_txtb, dati_txtc, dati_txtd, tiMu, true_daan, my_daan, jiexi_daan;
    private Button up_bt, ok_bt, next_bt;
    private LinearLayout dati_lya, dati_lyb, dati_lyc, dati_lyd, dati_lyjiexi;
    /**
     * Holds the 50 drawn questions in exam order; start indexes into it.
     */
    private ArrayList<ZaiXianDaTi> dan;
    private ImageView dati_imga, dati_imgb, dati_imgc, dati_imgd, dati_timuImage;
    String daan = "";// 我的答案
    private boolean isClickOk = false;
    int start = 0;// 当前题目
    String rightDaan = "";// 正确答案
    ArrayList<Boolean> booleanList;// 答案是否选中
    /**
     * Starts at one unit per question and loses one per wrong answer; the results screen receives
     * it doubled as the score.
     */
    int number = 50;
    /**
     * Together with m this forms the countdown; starting at 29 minutes and 60 seconds, the first
     * tick shows 29:59.
     */
    private int s = 60;
    private int m = 29;
    /**
     * Counts elapsed ticks, one per second, from the start of the exam.
     */
    private int j = 0;
    private ProgressBar pb_jishi;
    /**
     * Becomes true when the examinee picks continue in the fail dialog; it stops that dialog from
     * reappearing and changes the completion title.
     */
    private boolean condati = false;
    /**
     * A new loader is created for each question that has an image.
     */
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zai_xain_da_ti);
        dan = new ArrayList<ZaiXianDaTi>();
        booleanList = new ArrayList<Boolean>();
        // Order matters: initData must fill dan and initView must bind the views before setData
        // reads and writes them, and setView must run before the first tick uses the progress bar
        // and time text.
        AddBoolean();
        initData();
        initView();
        setData(dan, start);
        setView();
        // The first tick comes after one second; the runnable then reposts itself.
        handler.postDelayed(runnable, 1000);

    }

    @Override
    protected void SetTitleView(ImageView mLeft, TextView mCenter, ImageView mRight) {
        // The left title icon closes the exam directly, so no completion dialog or results screen
        // follows.
        super.SetTitleView(mLeft, mCenter, mRight);
        mLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCenter.setText("模拟考试");
        mRight.setVisibility(View.GONE);
    }

    /* 设置答案是否选中集合的初始值 **/
    private void AddBoolean() {
        // One flag per option A to D; flag i stands for answer digit i+1 when a multi-choice
        // answer is built.
        booleanList.add(false);
        booleanList.add(false);
        booleanList.add(false);
        booleanList.add(false);
    }

    private void setData(ArrayList<ZaiXianDaTi> dan, int start) {// 设置题目
        // The question image spans the width stored in MainActivity.width at half that height,
        // e.g. 1080 wide gives 1080 by 540.
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) dati_timuImage.getLayoutParams();
        Params.width = MainActivity.width;
        Params.height = MainActivity.width / 2;
        // Index 50 is one past the last question, so only lower indices read dan; 50 matches the
        // 23+22+5 questions initData draws.
        if (start < 50) {
            if (dan.get(start).getImgurl() != null && !dan.get(start).getImgurl().toString().equals("")) {
                dati_timuImage.setVisibility(View.VISIBLE);
                imageLoader = new ImageLoader(this);
                imageLoader.DisplayImage(dan.get(start).getImgurl(), dati_timuImage);
            } else {
                dati_timuImage.setVisibility(View.GONE);
            }
            // Returns all four markers to the unselected drawable for the new question.
            SetImageResource();
        }
        if (start == 50) {
            setlogwan();
        } else {

            // Type 1 uses only rows A and B and is answered by a tap, so the C and D rows and the
            // submit button are hidden; type 2 is also answered by a tap, while type 3 needs the
            // submit button.
            if (dan.get(start).getType().equals("1")) {
                tv_a.setText("");
                tv_b.setText("");
                ok_bt.setVisibility(View.GONE);
                // 如果是判断题就把ab两个选项显示为空 点击事件逻辑跟 后面的不一样 ab 一样
                dati_lyc.setVisibility(View.GONE);
                dati_lyd.setVisibility(View.GONE);
            } else if (dan.get(start).getType().equals("2")) {
                ok_bt.setVisibility(View.GONE);
                tv_a.setText("A");
                tv_b.setText("B");
                dati_lyc.setVisibility(View.VISIBLE);
                dati_lyd.setVisibility(View.VISIBLE);
            } else if (dan.get(start).getType().equals("3")) {
                tv_a.setText("A");
                tv_b.setText("B");
                dati_lyc.setVisibility(View.VISIBLE);
                dati_lyd.setVisibility(View.VISIBLE);
                ok_bt.setVisibility(View.VISIBLE);
            }

            // Taps submit "1" to "4" and multi-choice submits comma-joined digits, so the stored
            // answer must use that form to match.
            rightDaan = dan.get(start).getAnswer();
            tiMu.setText("(" + (start + 1) + ")." + dan.get(start).getContent());
            // A row is hidden when its option text is null or empty; for true/false questions rows
            // A and B show fixed labels instead of the stored option text.
            if (dan.get(start).getA() == null || dan.get(start).getA().equals("")) {
                dati_lya.setVisibility(View.GONE);
            } else if (dan.get(start).getType().equals("1")) {
                dati_txta.setText("正确");
            } else {
                dati_txta.setText(dan.get(start).getA());
            }
            if (!(dan.get(start).getB() == null) && !dan.get(start).getB().equals("")) {
                if (dan.get(start).getType().equals("1")) {
                    dati_txtb.setText("错误");
                } else {
                    dati_txtb.setText(dan.get(start).getB());
                }

            }
            // C and D follow the stored text only; for type 1 they were already hidden above.
            if (dan.get(start).getC() == null || dan.get(start).getC().equals("")) {
                dati_lyc.setVisibility(View.GONE);
            } else {
                dati_txtc.setText(dan.get(start).getC());
            }
            if (dan.get(start).getD() == null || dan.get(start).getD().equals("")) {
                dati_lyd.setVisibility(View.GONE);
            } else {
                dati_txtd.setText(dan.get(start).getD());
            }

        }

    }

    /**
     * Binds the question and option views and registers this activity as their listener; the
     * previous and next buttons are hidden, so the submit button is the only button left for
     * moving on.
     */
    private void initView() {
        dati_timuImage = (ImageView) findViewById(R.id.dati_timuImage);
        dati_lyjiexi = (LinearLayout) findViewById(R.id.dati_lyjiexi);
        true_daan = (TextView) findViewById(R.id.true_daan);
        my_daan = (TextView) findViewById(R.id.my_daan);
        jiexi_daan = (TextView) findViewById(R.id.jiexi_daan);
        tiMu = (TextView) findViewById(R.id.dati_timu);
        dati_lya = (LinearLayout) findViewById(R.id.dati_lya);
        dati_lyb = (LinearLayout) findViewById(R.id.dati_lyb);
        dati_lyc = (LinearLayout) findViewById(R.id.dati_lyc);
        dati_lyd = (LinearLayout) findViewById(R.id.dati_lyd);
        dati_lya.setOnClickListener(this);
        dati_lyb.setOnClickListener(this);
        dati_lyc.setOnClickListener(this);
        dati_lyd.setOnClickListener(this);
        dati_txta = (TextView) findViewById(R.id.dati_txta);
        dati_txtb = (TextView) findViewById(R.id.dati_txtb);
        dati_txtc = (TextView) findViewById(R.id.dati_txtc);
        dati_txtd = (TextView) findViewById(R.id.dati_txtd);
        dati_imga = (ImageView) findViewById(R.id.dati_imga);
        dati_imgb = (ImageView) findViewById(R.id.dati_imgb);
        dati_imgc = (ImageView) findViewById(R.id.dati_imgc);
        dati_imgd = (ImageView) findViewById(R.id.dati_imgd);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        dati_imga.setOnClickListener(this);
        dati_imgb.setOnClickListener(this);
        dati_imgc.setOnClickListener(this);
        dati_imgd.setOnClickListener(this);
        up_bt = (Button) findViewById(R.id.dati_bt1);
        up_bt.setVisibility(View.GONE);// 上一题 隐藏
        ok_bt = (Button) findViewById(R.id.dati_bt2);
        ok_bt.setEnabled(true);
        next_bt = (Button) findViewById(R.id.dati_bt3);
        next_bt.setVisibility(View.GONE);// 下一题设为不显示 用的布局是做答类型的 将原先的去掉
        ok_bt.setOnClickListener(this);// 提交答案
        next_bt.setOnClickListener(this);// 下一题 隐藏
    }

    private void initData() {// 初始化数据
        // Splits the full pool by type string, skipping any other type. The lists published to
        // AppTools below are the same objects the draws then shrink, so afterwards they hold only
        // the questions not drawn.
        ArrayList<ZaiXianDaTi> TiMu = AppTools.zongTiMuSi;
        ArrayList<ZaiXianDaTi> DanXuanSi = new ArrayList<ZaiXianDaTi>();
        ArrayList<ZaiXianDaTi> DuoXuanSi = new ArrayList<ZaiXianDaTi>();
        ArrayList<ZaiXianDaTi> PanDuanSi = new ArrayList<ZaiXianDaTi>();
        if (TiMu.size() != 0) {
            for (int j = 0; j < TiMu.size(); j++) {
                if (TiMu.get(j).getType().equals("1")) {
                    PanDuanSi.add(TiMu.get(j));
                } else if (TiMu.get(j).getType().equals("2")) {
                    DanXuanSi.add(TiMu.get(j));
                } else if (TiMu.get(j).getType().equals("3")) {
                    DuoXuanSi.add(TiMu.get(j));
                }
            }
            AppTools.DANXUANSI = DanXuanSi;
            AppTools.DUOXUANSI = DuoXuanSi;
            AppTools.PANDUANSI = PanDuanSi;
        }
        // Draws 23 distinct questions: pick a random index, copy the last element into that slot
        // and drop the last, removing the pick in constant time; [P, Q, R] with index 0 gives P
        // and leaves [R, Q]. Each pool must hold at least as many questions as are drawn from it,
        // since an empty pool yields index 0 and get throws IndexOutOfBoundsException.
        for (int a = 0; a < 23; a++) {
            int suiji = (int) (Math.random() * DanXuanSi.size());
            dan.add(DanXuanSi.get(suiji));
            DanXuanSi.set(suiji, DanXuanSi.get(DanXuanSi.size() - 1));
            DanXuanSi.remove(DanXuanSi.size() - 1);
        }
        // Same draw for 22 true/false questions, so exam questions 24 to 45 are type 1.
        for (int b = 0; b < 22; b++) {
            int su = (int) (Math.random() * PanDuanSi.size());
            dan.add(PanDuanSi.get(su));
            PanDuanSi.set(su, PanDuanSi.get(PanDuanSi.size() - 1));
            PanDuanSi.remove(PanDuanSi.size() - 1);
        }
        // The last five, questions 46 to 50, are multi-choice.
        for (int c = 0; c < 5; c++) {
            int su = (int) (Math.random() * DuoXuanSi.size());
            dan.add(DuoXuanSi.get(su));
            DuoXuanSi.set(su, DuoXuanSi.get(DuoXuanSi.size() - 1));
            DuoXuanSi.remove(DuoXuanSi.size() - 1);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dati_lya:
                if (dan.get(start).getType().equals("1")) {
                    dati_imga.setImageResource(R.drawable.duihao5);
                    String danxuan = "1";
                    isData(danxuan);

                } else if (dan.get(start).getType().equals("2")) {
                    dati_imga.setImageResource(R.drawable.duihao5);
                    String danxuan = "1";
                    chouseData(danxuan);

                } else {
                    // Multi-choice: a tap toggles the flag and swaps the marker between the
                    // selected and unselected drawables.
                    if (booleanList.get(0) == false) {
                        dati_imga.setImageResource(R.drawable.duihao5);
                        booleanList.set(0, true);
                    } else {
                        dati_imga.setImageResource(R.drawable.duihao4);
                        booleanList.set(0, false);
                    }
                }
                break;

            case R.id.dati_lyb:
                if (dan.get(start).getType().equals("1")) {
                    dati_imgb.setImageResource(R.drawable.duihao5);
                    String danxuan = "2";
                    isData(danxuan);
                } else if (dan.get(start).getType().equals("2")) {
                    dati_imgb.setImageResource(R.drawable.duihao5);
                    String danxuan = "2";
                    chouseData(danxuan);
                } else {
                    if (booleanList.get(1) == false) {
                        dati_imgb.setImageResource(R.drawable.duihao5);
                        booleanList.set(1, true);
                    } else {
                        dati_imgb.setImageResource(R.drawable.duihao4);
                        booleanList.set(1, false);
                    }
                }
                break;
            case R.id.dati_lyc:
                // Row C is hidden for true/false questions, so only single and multi-choice
                // questions reach it.
                if (dan.get(start).getType().equals("2")) {
                    dati_imgc.setImageResource(R.drawable.duihao5);
                    String danxuan = "3";
                    chouseData(danxuan);

                } else {
                    if (booleanList.get(2) == false) {
                        dati_imgc.setImageResource(R.drawable.duihao5);
                        booleanList.set(2, true);
                    } else {
                        dati_imgc.setImageResource(R.drawable.duihao4);
                        booleanList.set(2, false);
                    }
                }
                break;
            case R.id.dati_lyd:
                if (dan.get(start).getType().equals("2")) {
                    dati_imgd.setImageResource(R.drawable.duihao5);
                    String danxuan = "4";
                    chouseData(danxuan);

                } else {
                    if (booleanList.get(3) == false) {
                        dati_imgd.setImageResource(R.drawable.duihao5);
                        booleanList.set(3, true);
                    } else {
                        dati_imgd.setImageResource(R.drawable.duihao4);
                        booleanList.set(3, false);
                    }
                }
                break;

            case R.id.dati_bt2:
                if (isClickOk == false) {
                    // Collects selected indices in ascending order, e.g. A and C give "1,3,", and
                    // the trailing comma is cut below to "1,3".
                    for (int j = 0; j < booleanList.size(); j++) {
                        if (booleanList.get(j) == true) {
                            daan = daan + (j + 1) + ",";
                        }
                    }
                    // Submitting with nothing chosen only shows a toast here. The empty answer is
                    // then compared like any other, so it costs the one point of a wrong answer.
                    if (daan.equals("")) {//多选题逻辑处理 否则用户不动什么都不选 会出现差错
                        daan = "";
                        Toast.makeText(this, "自动动放弃选择答案-2分", 500).show();
                    } else {
                        daan = daan.substring(0, daan.length() - 1);// 选择的答案
                    }
                    // Exact string match, so choosing only some of the right options counts as
                    // wrong.
                    if (daan.equals(rightDaan)) {
                        start++;
                        booleanList.clear();
                        booleanList.add(false);
                        booleanList.add(false);
                        booleanList.add(false);
                        booleanList.add(false);
                        isClickOk = false;
                        daan = "";
                        setData(dan, start);
                    } else {
                        // The sixth wrong answer takes number from 45 to 44 and opens the fail
                        // dialog, unless the examinee has already chosen to continue.
                        number--;
                        if (number < 45 && condati == false) {//信息点击取消
                            getDiaLog();
                        }
                        // Right or wrong, the exam advances; flags and the built answer are reset
                        // before setData shows the next question.
                        start++;
                        booleanList.clear();
                        booleanList.add(false);
                        booleanList.add(false);
                        booleanList.add(false);
                        booleanList.add(false);
                        isClickOk = false;
                        daan = "";
                        setData(dan, start);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Shows the fail prompt: continue sets condati so later wrong answers skip it, and exit closes
     * the activity.
     */
    private void getDiaLog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_jianlou_t, null);
        builder.setView(view);
        TextView title = (TextView) view.findViewById(R.id.title);
        Button commit = (Button) view.findViewById(R.id.resend_btns);
        commit.setText("退出考试");
        Button cancle = (Button) view.findViewById(R.id.resend_btc);
        cancle.setText("继续答题");
        title.setText("本次考试不及格！");
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.resend_btc:
                        condati = true;
                        dialog.dismiss();
                        break;
                    case R.id.resend_btns:
                        finish();
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        };
        commit.setOnClickListener(listener);
        cancle.setOnClickListener(listener);
    }

    /**
     * Created during construction on the main thread, so ticks run on the UI thread and may update
     * views.
     */
    Handler handler = new Handler();

    // 每秒更新进度条和剩余时间，时间到则结束考试
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            j++;
            pb_jishi.setProgress(j);
            // At 00:00 the activity finishes with no completion dialog. Counting ticks, the first
            // minute takes 60 from s = 60 and each later minute 60, so the finish happens on tick
            // 1801.
            if (m == 0) {
                if (s == 0) {
                    finish();
                } else {
                    s--;
                    if (s >= 10) {
                        tv_time.setText("0" + m + ":" + s);
                    } else {
                        tv_time.setText("0" + m + ":0" + s);
                    }
                }

            } else {
                // Minute rollover: s wraps to 59 and m drops, e.g. 12:00 becomes 11:59; a part
                // below 10 gets a leading zero.
                if (s == 0) {
                    s = 59;
                    m--;
                    if (m >= 10) {
                        tv_time.setText(m + ":" + s);
                    } else {
                        tv_time.setText("0" + m + ":" + s);
                    }
                } else {
                    s--;
                    if (s >= 10) {
                        if (m >= 10) {
                            tv_time.setText(m + ":" + s);
                        } else {
                            tv_time.setText("0" + m + ":" + s);
                        }

                    } else {
                        if (m >= 10) {
                            tv_time.setText(m + ":0" + s);
                        } else {
                            tv_time.setText("0" + m + ":0" + s);
                        }

                    }
                }

            }

            // Reschedules itself every second until its callbacks are removed.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the self-reposting tick; otherwise it would keep reaching this activity's views
        // after destruction.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void setView() {// 设置view
        pb_jishi = (ProgressBar) findViewById(R.id.pb_jishi);
        tv_time = (TextView) findViewById(R.id.tv_jishi);

    }

    /**
     * Shown when start reaches 50; its button opens the results screen with score number*2 (three
     * wrong answers give 47*2 = 94), page "4" and j as elapsed seconds, then closes this activity.
     */
    private void setlogwan() {// 设置做完
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.wangchengdati, null);
        builder.setView(view);
        TextView title = (TextView) view.findViewById(R.id.title_wan);
        // If the examinee chose to continue after failing, the title comes from a string resource;
        // otherwise the pass message is shown.
        if (condati) {
            title.setText(getString(R.string.chuti));
        } else {
            title.setText("恭喜，考试通过");
        }
        Button wan = (Button) view.findViewById(R.id.wan_btn);
        wan.setText(getString(R.string.chuti3));
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), KaoshichengjiActivity.class);
                intent.putExtra("page", "4");
                intent.putExtra("chengji", number * 2);
                intent.putExtra("shijian", j);
                startActivity(intent);
                finish();
            }
        };
        wan.setOnClickListener(listener);
    }

    /**
     * Scores a single-choice tap, where danxuan2 is "1" to "4"; like the submit path, it advances
     * in both cases and on a wrong answer lowers number and may show the fail dialog.
     */
    private void chouseData(String danxuan2) {
        if (danxuan2.equals(rightDaan)) {
            start++;
            setData(dan, start);
            booleanList.clear();
            AddBoolean();
            SetImageResource();
            daan = "";
        } else {
            number--;
            if (number < 45 && condati == false) {
                getDiaLog();
            }
            start++;
            booleanList.clear();
            AddBoolean();
            SetImageResource();
            setData(dan, start);
        }

    }

    /**
     * Scores a true/false tap, "1" for row A and "2" for row B, with the same flow as chouseData.
     */
    private void isData(String danxuan2) {
        if (danxuan2.equals(rightDaan)) {
            start++;
            booleanList.clear();
            AddBoolean();
            SetImageResource();
            daan = "";
            setData(dan, start);
        } else {
            number--;
            if (number < 45 && condati == false) {
                getDiaLog();
            }
            start++;
            booleanList.clear();
            AddBoolean();
            SetImageResource();
            setData(dan, start);
        }

    }

    /**
     * duihao4 is the unselected marker and duihao5 the selected one, matching how onClick toggles
     * them.
     */
    private void SetImageResource() {
        dati_imga.setImageResource(R.drawable.duihao4);
        dati_imgb.setImageResource(R.drawable.duihao4);
        dati_imgc.setImageResource(R.drawable.duihao4);
        dati_imgd.setImageResource(R.drawable.duihao4);
    }
}
