/*
 * Main screen of a chart-casting app that collects input, runs the calculation and draws the
 * result. Startup fills the shared input record m_kein with defaults and opens the input dialog.
 * Its result runs m_xuanKong and redraws XuanPic. onActivityResult is the hub for every child
 * dialog, keyed on the Ret_ result codes. Saved cases go through m_openData and round-trip through
 * m_data and the file PingYu.txt. When the user turns the compass on, accelerometer/magnetometer
 * or GPS bearings recompute the sitting direction and re-run the chart live, until m_bLock is set.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Most state is public static, so it belongs to the class rather than to one activity instance and
 * stays reachable from any class while the process lives.
 */
public class main extends Activity implements View.OnClickListener {
    //常量
    //*******************************
    public static final int Ret_Pai = 100;
    /**
     * Result codes read in onActivityResult; a dialog must return one of these as its result code
     * for its branch to run.
     */
    public static final int Ret_PaiData = 101;
    public static final int Ret_RegOk = 104;
    public static final int Ret_AutoDec = 105;
    public static final int Ret_Example_Input = 106;
    /**
     * Also used as the request code when the password dialog is started.
     */
    public static final int Ret_PassWord_Ok = 801;
    public static final int Ret_PassWord_Error = 802;
    public static final int Ret_ClearFile = 810;
    //******************************************************************
    //变量
    public static View layoutMain;
    /**
     * Drawing view that becomes the actual content view and is invalidated after each successful
     * run.
     */
    public static XuanPic m_view;
    public static TextView m_txtShow;
    /**
     * True only after the last m_xuanKong.Run succeeded; it gates saving, the analysis button and
     * live compass updates.
     */
    public static boolean m_panFlag = false;
    public static ArrayList m_list = new ArrayList();
    /**
     * Input record passed to m_xuanKong.Run; it is filled by MyInit, by PaiData from a saved case,
     * and by the compass path.
     */
    public static TKeInput m_kein = new TKeInput();
    public static TTextEdit m_text = new TTextEdit();
    public static MDataBase m_openData = new MDataBase();
    /**
     * Scratch record for one saved case; the save menu item fills it and Ret_PaiData reads a
     * stored case into it.
     */
    private TDataStruct m_data = new TDataStruct();
    public static CXuanKongDay m_xuanKong = null;
    public static TSearchKeInput m_sIn = new TSearchKeInput();
    public static int m_iClass = 0;
    /**
     * Index of the loaded saved case, or -1 after a fresh chart.
     */
    public static int m_selMingId = -1;
    public static boolean m_regFlag;
    public static int m_selItem = 0;
    public static CSoftReg m_chkSoft;
    private Button m_btoPan, m_btoExplain;
    public static boolean g_softFree = false;
    //自动排盘相关
    public static boolean m_bCompass;
    /**
     * While true, compass and GPS readings are ignored and no new listener registration is made.
     */
    public static boolean m_bLock;
    public static LocationManager location = null;
    public static String m_provider = "";
    public static SensorManager sensor = null;
    /**
     * m_bCompass says whether automatic direction is on at all; m_iCompass picks the source.
     */
    public static int m_iCompass;        //0 电子罗盘；1 地面GPS
	 /* 以下是电子罗盘定义*/
    public static Sensor aSensor, mSensor;
    public static SensorEventListener sensorListener;

    public static LocationListener locationListener;
    //正式变量定义
    //*****************************************************
    float[] accelerometerValues = new float[3];
    /**
     * Latest raw readings from each sensor, kept between events because each event carries only
     * one sensor's values.
     */
    float[] magneticFieldValues = new float[3];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        layoutMain = inflater.inflate(R.layout.main, null);
        setContentView(layoutMain);
        //控件
        m_btoPan = (Button) findViewById(R.id.BtoRetTu);
        m_btoPan.setText("排盘 ");
        m_btoPan.setOnClickListener(this);
        m_btoExplain = (Button) findViewById(R.id.BtoOtherExplain);
        m_btoExplain.setText("更多分析 ");
        m_btoExplain.setOnClickListener(this);
        m_txtShow = (TextView) findViewById(R.id.TxtShowDecText);
        m_txtShow.setText("");
        // Must follow the lookups above because it sets sizes on those fields.
        UiSetTextSize();
        m_view = new XuanPic(this);
        this.setContentView(m_view);
        // MyInit opens the input dialog, so m_iCompass, m_bCompass and m_bLock below are set
        // before its result can arrive.
        MyInit();
        //自动排盘
        m_iCompass = 0;
        m_bCompass = false;
        m_bLock = false;

    }

    /**
     * Sets up storage, registration checking and default input, then opens the password dialog (if
     * enabled) and the input dialog; their results come back through onActivityResult.
     */
    private void MyInit() {
        Intent iet;
        Bundle bud;
        Date date = new Date();
        SharedPreferences set = this.getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
        boolean bpass;
        bpass = set.getBoolean("bpass", false);

        // The password dialog's result Ret_PassWord_Error finishes this activity; Ret_PassWord_Ok
        // does nothing.
        if (bpass) {
            iet = new Intent(this, InputPassDlg.class);
            this.startActivityForResult(iet, Ret_PassWord_Ok);
        }
        m_xuanKong = new CXuanKongDay(this);
        //默认命例
        short[] iVal = new short[2];
        m_text.isText = 0;


        //**********解决模拟器和手机**********************************
        String spath;
        boolean retFlag;
        int iStore = set.getInt("istore", 0);
        retFlag = false;
        // External storage is used only when the stored istore preference is 0, the card is
        // mounted and the folder exists or can be made; in any other case retFlag stays false and
        // the app's internal files directory is used.
        if (iStore == 0) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                spath = Environment.getExternalStorageDirectory().getPath() + "/ZhouSoft/";
                File destDir = new File(spath);
                if (!destDir.exists()) {
                    if (destDir.mkdirs()) {
                        retFlag = true;
                    }
                } else
                    retFlag = true;
            }
        }

        if (retFlag == false) {
            spath = getFilesDir().getAbsolutePath() + "/";
        } else {
            spath = Environment.getExternalStorageDirectory().getPath() + "/ZhouSoft/";
        }
        m_openData.Create(spath, (byte) 0);
        //******************************************************************
        m_kein.ZeroData();
        m_kein.eIn.iFuZhu[0] = 1980;
        m_kein.eIn.iXianMing[0] = 1940;
        m_kein.eIn.laiLong[0] = 0;
        m_kein.eIn.laiLongGua[0] = 0;
        m_kein.eIn.quShui[0] = 2;
        m_kein.eIn.quShuiGua[0] = 1;
        m_kein.eIn.feng[0] = 3;
        m_kein.eIn.fengGua[0] = 0;
        m_kein.eIn.laiShui[0] = 5;
        m_kein.eIn.laiShuiGua[0] = 0;
        String strRecord = "输入你的记录！";
        strRecord.getChars(0, strRecord.length(), m_kein.eIn.cRecord, 0);
        m_kein.eIn.nlOrgl = false;
        m_kein.eIn.nlRun = false;
        // Date.getYear counts from 1900 and getMonth from 0, so a returned year of 124 and month
        // of 0 become 2024 and 1.
        m_kein.eIn.gDate[0] = (short) (date.getYear() + 1900);
        m_kein.eIn.gDate[1] = (short) (date.getMonth() + 1);
        m_kein.eIn.gDate[2] = (short) date.getDate();
        m_kein.eIn.gDate[3] = (short) date.getHours();
        m_kein.eIn.gDate[4] = (short) date.getMinutes();
        m_kein.eIn.bUseRiKe = true;
        // The default birth-chart input takes its two cycle values from the current year.
        Calc_TianDiYun(m_kein.eIn.gDate[0], iVal);
        m_kein.eIn.iTianYun = iVal[0];
        m_kein.eIn.iDiYun = iVal[1];
        //******************************************************************
        m_kein.iStyle = 0;
        m_kein.date[0] = (short) (date.getYear() + 1900);
        m_kein.date[1] = (short) (date.getMonth() + 1);
        m_kein.date[2] = (short) date.getDate();
        m_kein.date[3] = (short) date.getHours();
        m_kein.date[4] = (short) date.getMinutes();
        m_kein.nlorgl = false;
        m_kein.nlrun = false;
        m_kein.sex = true;
        // Province and city come back from preferences written in onDestroy, so the last choice
        // survives restarts.
        m_kein.sheng = (short) set.getInt("sheng", 0);
        m_kein.shi = (short) set.getInt("shi", 0);
        m_kein.jingdu = 120;
        m_kein.weidu = 30;
        m_kein.shengNian = 1978;
        m_kein.shan = 0;
        m_kein.gua = 0;
        //直接农历排盘
        m_kein.s_shan = 0;
        m_kein.s_yun = 0;
        m_kein.s_gua = 0;
        m_kein.s_baFang = 0;
        m_kein.s_iSel = 0;
        m_kein.ztd = 0f;
        String strTmp = "某人";
        // getChars copies the text into the start of the fixed char array; array slots past the
        // text keep their old contents.
        strTmp.getChars(0, strTmp.length(), m_kein.name, 0);
        strTmp = "未知地";
        strTmp.getChars(0, strTmp.length(), m_kein.diname, 0);
        m_sIn.init();
        m_sIn.iYear = m_kein.date[0];
        m_sIn.shengNian = 1978;
        m_sIn.iDate = 0;
        m_sIn.zhuShan.tShu = false;
        m_sIn.zhuShan.sKe = false;
        m_list.clear();
        m_regFlag = false;
        m_chkSoft = new CSoftReg(this);
        // The registration file always lives in internal storage, whatever path was chosen for the
        // data above.
        spath = this.getFilesDir().getAbsolutePath() + "/";
        spath += "reg.dat";
        m_chkSoft.Create(spath);
        //弹出窗口
        iet = new Intent(this, InputDlg.class);
        bud = new Bundle();
        bud.putInt("className", m_iClass);
        bud.putBoolean("bCompass", m_bCompass);
        iet.putExtras(bud);
        // Opens the input dialog at startup; its result is handled by the Ret_Pai branch of
        // onActivityResult.
        this.startActivityForResult(iet, Ret_Pai);

        if (m_chkSoft.Fsoftsn.length() == 0) {
            Toast.makeText(main.this, "无法取得软件系列号,软件无法使用!", Toast.LENGTH_LONG).show();
        }
        // All three checks must pass to count as registered; the same triple test guards every
        // chart run and the 神通卦 menu.
        if (m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC()) {
            this.setTitle("神数风水 10.0");
            m_regFlag = true;
        } else {
            this.setTitle("神数风水 10.0未注册！");
        }
    }

    /**
     * Computes two cycle indexes for a Gregorian year from its offset into a 180-year cycle
     * counted from 1864.
     */
    private void Calc_TianDiYun(int iYear, short[] iVal)  //iVal[0],iVal[1]输出天地运
    {
        // The eight spans add up to 180, so for any offset in 0..179 the loop below breaks inside
        // the table.
        int[] idiYun = {18, 24, 24, 24, 21, 21, 21, 27};
        int tianyun = (iYear - 1864) % 180;
        // Twenty-year periods: for 1980, (1980-1864)%180 = 116 and 116/20 = 5.
        tianyun = tianyun / 20;
        iVal[0] = (short) tianyun;
        int disum = (iYear - 1864) % 180;
        tianyun = 0;
        int i = 0;
        int t1 = 0;
        // Walks the running total of spans: for offset 116 the spans 18, 24, 24, 24 and 21 reach
        // 111, and 116-111 = 5 < 21 at i = 5, so the second value is 5; for 2024 (offset 160) the
        // walk reaches 153 and stops at i = 7.
        for (i = 0; i < 8; i++) {
            t1 = disum - tianyun;
            if (t1 >= 0 && t1 < idiYun[i])
                break;
            tianyun += idiYun[i];
        }
        // For years before 1864 Java's % yields a negative offset, no span matches, the loop ends
        // at i = 8, and i % 8 gives 0.
        iVal[1] = (short) (i % 8);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int val;
        // The branch is chosen by the result code the child returns; requestCode is not read.
        switch (resultCode) {
            case Ret_Pai:
                m_iClass = data.getExtras().getInt("className");
                m_bCompass = data.getExtras().getBoolean("bCompass");
                if (m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC()) {
                    m_panFlag = false;
                    // m_panFlag is cleared first so a failed run leaves the chart marked invalid
                    // and the save and analysis paths refuse it.
                    if (!m_xuanKong.Run(m_kein)) {
                        Toast.makeText(main.this, m_xuanKong.m_errMsg, Toast.LENGTH_LONG).show();
                        break;
                    }
                    m_panFlag = true;
                    m_xuanKong.g_iXuanIndex = -1;
                    m_txtShow.setText(m_xuanKong.GetDecStr());

                    m_view.invalidate();
                    String stmp;
                    FileOutputStream fos;
                    m_text.isText = 0;
                    m_selMingId = -1;
                    try {
                        // A new chart resets the remark file to its placeholder text, which the
                        // save menu item later stores with the case.
                        fos = openFileOutput("PingYu.txt", MODE_PRIVATE);
                        stmp = "写上你的评语：";
                        fos.write(stmp.getBytes());
                        fos.flush();
                        fos.close();
                    } catch (Exception e1) {
                    }
                    // With automatic direction on, the chosen source is created once and reused
                    // while its manager field is non-null; for GPS, a disabled provider turns the
                    // feature off and abandons the rest of this branch.
                    if (m_bCompass) {
                        if (m_iCompass == 0) {
                            if (sensor == null)
                                getCompass();
                        } else {
                            if (location == null) {
                                if (!openGPSSettings()) {
                                    m_bCompass = false;
                                    break;
                                }
                                getLocation();
                            }
                        }
                        if (!m_bLock) {
                            if (m_iCompass == 0) {
                                sensor.registerListener(sensorListener, aSensor,
                                        SensorManager.SENSOR_DELAY_NORMAL);
                                sensor.registerListener(sensorListener, mSensor,
                                        SensorManager.SENSOR_DELAY_NORMAL);
                            } else {
                                // GPS updates are requested at most every 200 ms with no minimum
                                // distance.
                                location.requestLocationUpdates(m_provider, 200, 0, locationListener);
                            }
                        }
                    } else {
                        // Turning automatic direction off clears the lock and detaches whichever
                        // listener the current source uses.
                        m_bLock = false;
                        if (m_iCompass == 0) {
                            if (sensor != null) {
                                if (!m_bLock)
                                    sensor.unregisterListener(sensorListener);
                            }
                        } else {
                            if (location != null) {
                                if (!m_bLock)
                                    location.removeUpdates(locationListener);
                            }
                        }
                    }
                } else {
                    m_bCompass = false;
                }
                break;
            case Ret_PassWord_Ok:
                break;
            case Ret_PassWord_Error:
                this.finish();
                break;
            case Ret_PaiData:
                // selId is the index of the case chosen in the list dialog; a missing extra reads
                // case 0.
                val = data.getIntExtra("selId", 0);
                m_openData.ReadData(val, m_data);
                m_selMingId = val;
                PaiData(m_data);
                break;
            case Ret_ClearFile:
                this.finish();
                break;
            case Ret_RegOk:
                m_regFlag = data.getBooleanExtra("reg", false);
                if (m_regFlag) {
                    this.setTitle("神数风水 10.0");
                }
                break;
            case Ret_AutoDec:
                m_selItem = data.getIntExtra("selItem", 0);
                break;
            case Ret_Example_Input:
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) //菜单
    {
        menu.add(0, 1, 1, "退出");
        menu.add(0, 2, 2, "神通卦");
        menu.add(0, 3, 3, "设置");
        menu.add(0, 4, 4, "保存课例");
        menu.add(0, 7, 7, "赞助注册");
        menu.add(0, 8, 8, "帮助");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) //菜单
    {
        super.onOptionsItemSelected(item);
        Intent iet;
        switch (item.getItemId()) {
            case 1:
                finish();
                break;
            case 2:
                if (m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC()) {
                    iet = new Intent(main.this, ShowTagTextDlg.class);
                    iet.putExtra("iTagId", R.raw.shentong);
                    startActivity(iet);  //启动另一个活动
                } else {
                    m_bCompass = false;
                }
                break;
            case 3:
                iet = new Intent(this, SetDlg.class);
                startActivity(iet);  //启动另一个活动
                m_view.invalidate();
                break;
            case 4:
                // Saving needs a successful chart that was not loaded from a saved case, since
                // PaiData sets isText to 1 and only a fresh chart resets it to 0.
                if (m_panFlag && m_text.isText == 0) {
                    m_data.nlorgl = m_kein.nlorgl;
                    m_data.nlrun = m_kein.nlrun;
                    m_data.sex = m_kein.sex;
                    // Fixed lengths copied per field: 5 date parts and 6, 7 and 31 chars of name,
                    // class name and place; PaiData copies the same counts back.
                    System.arraycopy(m_kein.date, 0, m_data.date, 0, 5);
                    System.arraycopy(m_kein.name, 0, m_data.name, 0, 6);
                    System.arraycopy(m_kein.className, 0, m_data.className, 0, 7);
                    System.arraycopy(m_kein.diname, 0, m_data.diname, 0, 31);
                    m_data.s_yun = (byte) m_kein.s_yun;
                    m_data.s_shan = (byte) m_kein.s_shan;
                    m_data.s_gua = (byte) m_kein.s_gua;
                    m_data.s_guaInd = (byte) m_kein.s_guaInd;
                    m_data.iStyle = m_kein.iStyle;
                    m_data.ztd = m_kein.ztd;
                    try {
                        FileInputStream fis = openFileInput("PingYu.txt");
                        // Reads up to 1510 bytes of the remark file; trim drops the trailing zero
                        // bytes left in the unused part of the buffer.
                        byte[] buf = new byte[1510];
                        fis.read(buf);
                        fis.close();
                        String stmp = new String(buf).trim();
                        // tagText is cleared for 501 chars first so shorter remarks leave no
                        // leftovers; any exception in this block is printed and the save goes on
                        // with what was copied.
                        for (int i = 0; i < 501; i++) m_data.tagText[i] = 0;
                        stmp.getChars(0, stmp.length(), m_data.tagText, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    m_data.sheng = m_kein.sheng;
                    m_data.shi = m_kein.shi;
                    m_data.jingdu = m_kein.jingdu;
                    m_data.weidu = m_kein.weidu;
                    // The birth year is kept in a spare long field of the saved record.
                    m_data.tagL1 = m_kein.shengNian;
                    //重组
                    int t1 = m_kein.shan;
                    // Packs sitting mountain and hexagram into one int, one byte each: shan 5 and
                    // gua 3 give 5 | (3 << 8) = 773.
                    t1 = t1 | (m_kein.gua << 8);
                    m_data.tagL2 = t1;
                    //直接农历排盘
                    m_data.eIn.CopyData(m_kein.eIn);
                    // AddData returning a negative value is the failure signal.
                    if (m_openData.AddData(m_data) < 0)
                        Toast.makeText(main.this, "保存失败！", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(main.this, "保存成功！", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(main.this, "请先点“开始”排一个正确的日课盘才能保存！", Toast.LENGTH_LONG).show();
                break;
            case 7:
                iet = new Intent(this, SoftRegDlg.class);
                iet.putExtra("reg", m_regFlag);
                startActivityForResult(iet, Ret_RegOk); //获取窗口退出数据
                break;
            case 8:
                iet = new Intent(this, SoftHelpDlg.class);//建立一个活动对象
                startActivity(iet);  //启动另一个活动
                break;
        }
        return true;
    }

    /**
     * Copies a saved case into m_kein, rewrites the remark file with its text, and re-runs the
     * chart under the same registration test as the input path.
     */
    private void PaiData(TDataStruct data)  //用保存的课例数据排盘
    {
        int i;
        String stmp;
        m_kein.nlorgl = data.nlorgl;
        m_kein.nlrun = data.nlrun;
        // One loop of 31 covers the longest field; the index guards stop the shorter fields at 7,
        // 6 and 5 elements.
        for (i = 0; i < 31; i++) //保证能copy出来
        {
            m_kein.diname[i] = data.diname[i];
            if (i < 7)
                m_kein.className[i] = data.className[i];
            if (i < 6)
                m_kein.name[i] = data.name[i];
            if (i < 5)
                m_kein.date[i] = data.date[i];
        }
        m_kein.sex = data.sex;
        m_kein.sheng = data.sheng;
        m_kein.shi = data.shi;
        m_kein.jingdu = data.jingdu;
        m_kein.weidu = data.weidu;
        m_kein.s_yun = data.s_yun;
        m_kein.s_shan = data.s_shan;
        m_kein.s_gua = data.s_gua;
        m_kein.s_guaInd = data.s_guaInd;
        m_kein.iStyle = data.iStyle;
        m_kein.ztd = data.ztd;
        // For styles 0 and 2 the selected index on m_xuanKong is reset to -1 before the run.
        if (m_kein.iStyle == 0 || m_kein.iStyle == 2)
            m_xuanKong.g_iXuanIndex = -1;
        m_kein.shengNian = data.tagL1;
        i = data.tagL2;
        // Unpacks the value stored by the save menu item: 773 & 255 = 5 for shan, (773 >> 8) & 255
        // = 3 for gua.
        m_kein.shan = (byte) (i & 255);
        m_kein.gua = (byte) (i >> 8 & 255);

        stmp = String.valueOf(data.tagText);
        stmp = stmp.trim();
        // Marks the current chart as loaded, which blocks the save menu item until a new chart is
        // cast.
        m_text.isText = 1;

        try {
            FileOutputStream fos = openFileOutput("PingYu.txt", MODE_PRIVATE);
            fos.write(stmp.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e1) {
        }
        //直接农历排盘
        m_kein.eIn.CopyData(data.eIn);

        if (m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC()) {
            m_panFlag = false;
            if (!m_xuanKong.Run(m_kein)) {
                Toast.makeText(main.this, m_xuanKong.m_errMsg, Toast.LENGTH_LONG).show();
            } else {
                m_panFlag = true;
                m_txtShow.setText(m_xuanKong.GetDecStr());
                m_view.invalidate();
            }
        } else {
            m_bCompass = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_panFlag = false;
        SharedPreferences set = this.getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
        SharedPreferences.Editor editor = set.edit();

        // Province and city are stored here and read back by MyInit on the next start.
        editor.putInt("sheng", m_kein.sheng);
        editor.putInt("shi", m_kein.shi);
        editor.commit();
        // The compass and GPS listeners belong to this activity: stop them with it.
        if (sensor != null) sensor.unregisterListener(sensorListener);
        if (location != null) location.removeUpdates(locationListener);
        // Clearing the managers makes the next compass or GPS request in onActivityResult create
        // them and their listeners again.
        sensor = null;
        location = null;

    }

    private void UiSetTextSize() {
        int size;
        SharedPreferences set = this.getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
        size = set.getInt("uisize", 5);
        // 5 is the default meaning that the layout's own text sizes are kept.
        if (size != 5) {
            m_btoPan.setTextSize(size);
            m_btoExplain.setTextSize(size);
            m_txtShow.setTextSize(size);
        }
    }

    @Override
    public void onClick(View v) {
        Intent iet;
        if (v == m_btoPan) {
            // Shows the chart view again as the content view.
            this.setContentView(m_view);
        }

        if (v == m_btoExplain) {
            if (m_panFlag) {
                iet = new Intent(this, ShowDecDlg.class);
                iet.putExtra("selItem", m_selItem);
                this.startActivityForResult(iet, Ret_AutoDec);
            } else
                Toast.makeText(main.this, "请先排一个正确的玄空择日盘！", Toast.LENGTH_SHORT).show();
        }
    }

    //************自动部分****************************************************************
    private void getLocation()  //GPS 启动函数
    {
        // Creates the manager, picks the best enabled provider under these criteria, and builds
        // the listener; registration happens later in onActivityResult.
        location = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//高精度
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗
        m_provider = location.getBestProvider(criteria, true);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location1) {
                newLocalGPS(location1);
            }

            @Override
            public void onProviderDisabled(String provider) {
                // A disabled provider passes null, which newLocalGPS ignores.
                newLocalGPS(null);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
    }

    /**
     * Uses the bearing of each fix as the facing angle, but only while automatic direction is on,
     * GPS is the selected source, and the lock is off.
     */
    private void newLocalGPS(Location loc)  //通过GPS获取方位角
    {
        float qian;
        if (loc != null) {
            qian = loc.getBearing();
            if (m_bCompass) {
                if (m_iCompass == 1) {
                    if (!m_bLock) {
                        UpdateYangZhai(qian);
                    }
                }
            }
        }
    }

    /**
     * Returns true when the GPS provider is on; otherwise opens a settings screen and returns
     * false, which makes the caller turn automatic direction off.
     */
    private boolean openGPSSettings()  //打开GPS
    {
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "GPS模块正常", Toast.LENGTH_SHORT).show();
            return true;
        }

        Toast.makeText(this, "请开启GPS！", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        startActivityForResult(intent, 0); //此为设置完成后返回到获取界面

        return false;
    }
    //************************电子罗盘********************************************************

    private void getCompass()  //电子罗盘启动函数
    {
        // Fetches the default accelerometer and magnetometer and builds one listener that handles
        // both; registration happens in onActivityResult.
        sensor = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

        aSensor = sensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);          //加速传感器
        mSensor = sensor.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);    //磁场传感器
        sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magneticFieldValues = event.values.clone();
                }
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometerValues = event.values.clone();
                }
                float[] values = new float[3];
                float[] R = new float[16];
                // The orientation is rebuilt on every event from the latest stored reading of each
                // sensor.
                SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
                SensorManager.getOrientation(R, values);
                // Azimuth comes in radians from -π to π; after conversion a negative angle is
                // shifted, so -90 becomes 270 and the result lies in 0..360.
                values[0] = (float) Math.toDegrees(values[0]);
                if (values[0] < 0) {
                    values[0] = 360 + values[0];
                }
                if (m_bCompass) {
                    if (m_iCompass == 0) {
                        if (!m_bLock) {
                            UpdateYangZhai(values[0]);
                        }
                    }
                }
            }
        };
    }
    //************************************************************************************

    private void UpdateYangZhai(float ft1) //通过传感器获取山向，重新排盘
    {
        // Live updates only re-cast an existing valid chart while automatic direction is still on.
        if (m_xuanKong == null || !m_panFlag) return;
        if (!m_bCompass) return;
        float ft;
        // The sitting direction is the reading plus 180 degrees, wrapped: 30 gives 210, 200 gives
        // 380 and then 20.
        ft = ft1 + 180f;
        if (ft >= 360f)
            ft -= 360f;
        m_kein.ztd = ft;
        Ztd_To_ShanGua(m_kein.ztd);
        m_panFlag = false;
        // A failed run leaves m_panFlag false, so later readings are ignored until a chart
        // succeeds again; a success marks the input as style 1.
        if (!m_xuanKong.Run(m_kein)) {
            Toast.makeText(main.this, m_xuanKong.m_errMsg, Toast.LENGTH_LONG).show();
        } else {
            m_panFlag = true;
            m_kein.iStyle = 1;
            m_view.invalidate();
        }
    }

    /**
     * Maps a sitting angle to a mountain index and hexagram slot through the tables in Global.
     */
    private void Ztd_To_ShanGua(float ztd) //坐正北的度数转坐山卦
    {
        int i, j;
        int ind, gInd;
        boolean bSearch = true;
        // Splits the circle into 64 sectors of 5.625 degrees: 100 degrees gives sector 17, which
        // is kept as gInd while iGua64 maps it to a hexagram value.
        ind = (int) (ztd / 5.625);
        gInd = ind;
        ind = Global.iGua64[(ind) % 64];

        // Scans the 24 mountains and their 4 slots, skipping entries equal to 100, and takes the
        // first slot whose GanZhirange entry has that hexagram value; if none matches, m_kein
        // keeps its previous mountain and hexagram.
        for (i = 0; i < 24 && bSearch; i++) {
            for (j = 0; j < 4 && bSearch; j++) {
                if (Global.Shanrange[i][j] != 100) {
                    int t1 = Global.Shanrange[i][j];
                    if (Global.GanZhirange[t1][1] == ind) {
                        m_kein.s_shan = i;
                        m_kein.s_gua = j;
                        m_kein.s_guaInd = gInd;
                        bSearch = false;
                        break;
                    }
                }
            }


        }
    }

}
