/*
 * Draws a five-slot menu bar, a centred background picture, an optional compass lock button and,
 * once a chart exists, the chart held by main.m_xuanKong; touches then drive chart navigation,
 * dialogs and re-charting. State is shared through static fields of main and Global: onDraw
 * records the lock and back button bounds, and the chart object records its own hit rectangles,
 * which onTouchEvent tests on later touches. ChangePaiPan shifts the chart date by a day or two
 * hours and reruns the chart. Font sizes are measured once, on the first draw after the width is
 * known.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;

public class XuanPic extends View {	
	float m_x, m_y;
	private boolean m_bBack;
	private int m_iFont, m_iFontBk;
	private boolean m_bFont;
	private int m_wid, m_hei;
	/**
	 * The array length sets the slot width (m_wid / length), and the index of a label is the
	 * m_menuId handled in onTouchEvent.
	 */
	private static final String[] MyMenuName = {"开始", "分析", "评语", "课例", "菜单"};
	/**
	 * Static, so it is shared by every instance; the first onDraw derives sizes from the view size
	 * and then clears it, so later draws keep those sizes.
	 */
	public static boolean m_calSize = true;
	/**
	 * -1 means the last touch fell outside the menu bar.
	 */
	public int m_menuId = -1;
	private Bitmap m_bkBmp;
	private Rect m_bkRect = new Rect();
	/**
	 * Bounds of the compass lock button; they are set only when the button is drawn and otherwise
	 * keep their last value.
	 */
	private Rect m_cRect = new Rect();
	/**
	 * Bounds of the back button, set in onDraw whenever a sub-view of the chart is shown.
	 */
	private Rect m_prevBto = new Rect();
    private Context m_context;
    private MYiDateEx m_yi = new MYiDateEx();
	
	//////////////////////////////////////////////////构造函数
	public XuanPic(Context context) {
		super(context);
		m_context = context;
		m_bFont = false;
		m_iFont = 18;
		BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(R.drawable.yi);
		m_bkBmp = bmpDraw.getBitmap();
		m_bkRect.left = 1;
		m_bkRect.right = m_bkBmp.getWidth();
		m_bkRect.top = 1;
		m_bkRect.bottom = m_bkBmp.getHeight();
		// The background is drawn until the first chart draw clears this flag.
		m_bBack = true;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
    
	//////////////////////////////////////////////////获取字体大小
	private void GetMyMenuFont(Canvas canvas, Paint paint) {
		// Finds the largest size at which the three-character sample fits one slot and the menu
		// height less 6 px; it counts up from 1 until the text no longer fits, then steps back
		// one. With a 96 px slot, if size 30 first reaches 96 px wide, the result is 29.
		Rect rc = new Rect();
		String stmp = "中国家";
		int wid = m_wid / MyMenuName.length;
		m_iFont = 1;
		while (true) {
			paint.setTextSize(m_iFont);
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			if (rc.width() >= wid || rc.height() + 6 >= Global.MyMenuHei) break;
			m_iFont++;
		}
		m_iFont--;
		
		stmp = "国家探索人生命运　弘扬易学文化国家";
		wid = m_wid;
		// Unlike the menu font, this keeps the first size at which the banner text fills or
		// exceeds the full width, with no step back.
		m_iFontBk = 1;
		while (true) {
			paint.setTextSize(m_iFontBk);
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			if (rc.width() >= wid) break;
			m_iFontBk++;
		}
		// Set so that onDraw measures the fonts only once.
		m_bFont = true;
	}
	
	//////////////////////////////////////////////////绘制函数-onDraw
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		Rect rc = new Rect();
		String stmp;
		Rect rcTmp = new Rect();
		int i, wid, hei, x, y;

		m_wid = getWidth();
		m_hei = getHeight();
		if (m_calSize) {
			SharedPreferences set = m_context.getSharedPreferences("oem_13shenshu", Context.MODE_PRIVATE);
			// Scale factors against a 480x725 reference. On a 720x1280 view fWid is 1.5 and fHei
			// is about 1.766, giving a default font of 30 and a default menu height of 88; a saved
			// "menuHei" preference overrides that height.
			float fWid = (float) (m_wid * 1. / 480.);
			float fHei = (float) (m_hei * 1. / 725.);
			Global.G_DefFontSize = (int) (20 * fWid);
			Global.G_DefMenuHei = (int) (50 * fHei);
			Global.MyMenuHei = set.getInt("menuHei", Global.G_DefMenuHei);
			Global.BkColor = Color.WHITE;
			m_calSize = false;
		}
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
		
		/////////////////////////////////////////////////菜单栏
		paint.setStyle(Style.STROKE);
    	paint.setColor(Color.rgb(0xb0, 0x4f, 0x28));
    	canvas.drawRect(0, 0, m_wid, Global.MyMenuHei, paint);
    	
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		paint.setTypeface(font);
		paint.setStyle(Style.FILL);
		if (!m_bFont) GetMyMenuFont(canvas, paint);
		paint.setTextSize(m_iFont);
		for (i = 0; i < MyMenuName.length; i++) {
			// The slot width uses integer division, so on a width of 482 each slot is 96 px and
			// the last 2 px lie beyond the final slot.
			canvas.drawLine(m_wid / MyMenuName.length * i, 0, m_wid / MyMenuName.length * i, Global.MyMenuHei, paint);
			stmp = MyMenuName[i];
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x = (m_wid / MyMenuName.length - rc.width()) / 2 + m_wid / MyMenuName.length * i;
			// Places the baseline one text height below the vertical margin, so the label bounds
			// sit centred in the bar.
			y = (Global.MyMenuHei - rc.height()) / 2 + rc.height();
	        canvas.drawText(MyMenuName[i], x, y, paint);
		}
		
		/////////////////////////////////////////////////罗盘锁定按钮
		if (main.m_bCompass && main.m_kein.iStyle == 1) {
			paint.setColor(Color.BLUE);
			wid = rc.width() * 2;
			hei = (int) (rc.height() * 1.5);
			m_cRect.left = (m_wid - wid) / 2;
			m_cRect.right = m_cRect.left + wid;
			m_cRect.top = m_wid + Global.MyMenuHei + 5 + rc.height();
			m_cRect.bottom = m_cRect.top + hei;
			paint.setStyle(Style.STROKE);
			canvas.drawRect(m_cRect, paint);
			paint.setStyle(Style.FILL);
			// The label names the action that a touch performs, so "开启" appears while the compass
			// is locked.
			if (main.m_bLock) stmp = "开启";
			else stmp = "锁定";
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x = (m_cRect.width() - rc.width()) / 2 + m_cRect.left;
			y = (m_cRect.height() - rc.height()) / 2 + m_cRect.top;
	        canvas.drawText(stmp, x, y + rc.height(), paint);
		}
		
		/////////////////////////////////////////////////背景图案
		if (m_bBack) {
			// A square with half the view width as its side, centred in the whole view.
			wid = m_wid / 2;
			rcTmp.left = (m_wid - wid) / 2;
			rcTmp.right = rcTmp.left + wid;
			rcTmp.top = (m_hei - wid ) / 2;
			rcTmp.bottom = rcTmp.top + wid;
			canvas.drawBitmap(m_bkBmp, m_bkRect, rcTmp, paint);
		}
		
		/////////////////////////////////////////////////开始排盘
		if (main.m_xuanKong != null && main.m_panFlag) {
			if (main.m_kein.iStyle == 0 || main.m_kein.iStyle == 2) {
				main.m_bCompass = false;
				// -1 is the main chart, 0 the gua picture page, and any other index a shan-gua
				// page.
				switch (main.m_xuanKong.g_iXuanIndex) {
				case -1:
					if (main.m_kein.iStyle == 0) main.m_xuanKong.DrawPan(canvas, paint, m_wid, m_hei);
					if (main.m_kein.iStyle == 2) main.m_xuanKong.DrawPan_Example(canvas, paint, m_wid, m_hei);
					break;
				case 0:
					main.m_xuanKong.Draw_PaiGuaXiang(canvas, paint, Global.MyMenuHei);
					break;
				default:
					main.m_xuanKong.DrawPan_ShanGua(canvas, paint, m_wid, m_hei);
					break;
				}
				if (main.m_xuanKong.g_iXuanIndex != -1) {// 返回
					paint.setColor(Color.BLACK);
					stmp = "国";
					paint.getTextBounds(stmp, 0, stmp.length(), rc);
					// Sized from one character: four widths wide and two heights tall, pinned to
					// the bottom-left corner.
					m_prevBto.left = 1;
					m_prevBto.right = m_prevBto.left + rc.width() * 4;
					m_prevBto.bottom = m_hei;
					m_prevBto.top = (int) (m_prevBto.bottom - rc.height() * 2.);
					paint.setStyle(Style.STROKE);
					canvas.drawRect(m_prevBto, paint);
					paint.setStyle(Style.FILL);
					stmp = "返回";
			        canvas.drawText(stmp, m_prevBto.left + rc.width() * 1, (float) (m_prevBto.top + rc.height() * 1.5), paint);
				}
			}
			if (main.m_kein.iStyle == 1) main.m_xuanKong.DrawShenShu(canvas, paint, m_wid, m_hei);
			// The background is dropped after the first chart draw, and invalidate() asks for
			// another draw, so each draw with a chart schedules the next.
			m_bBack = false;
			invalidate();
		}
	}

	//////////////////////////////////////////////////触屏接口
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int i;
		Rect rc = new Rect();

		float x = event.getX();
		float y = event.getY();
		// Kept for ChangePaiPan's quarter index, which reads m_x.
		m_x = x;
		m_y = y;
		// Each toggle while unlocked re-registers the sensor listeners when m_iCompass is 0, or
		// location updates every 200 ms otherwise; locking removes them again.
		if (x > m_cRect.left && x < m_cRect.right && y > m_cRect.top && y < m_cRect.bottom) {
			if (main.m_bCompass && main.m_panFlag) {
				main.m_bLock = !main.m_bLock;
				if (!main.m_bLock) {
					if (main.m_iCompass == 0) {
						main.sensor.registerListener(main.sensorListener, main.aSensor, SensorManager.SENSOR_DELAY_NORMAL);
						main.sensor.registerListener(main.sensorListener, main.mSensor, SensorManager.SENSOR_DELAY_NORMAL);
					} else main.location.requestLocationUpdates(main.m_provider, 200, 0, main.locationListener);
				} else {
					if (main.m_iCompass == 0) {
						if (main.sensor != null) main.sensor.unregisterListener(main.sensorListener);
					} else {
						if (main.location != null) main.location.removeUpdates(main.locationListener);
					}
				}
			}
		}
		
		if (main.m_xuanKong != null && main.m_panFlag && main.m_kein.iStyle == 0) {
			switch (main.m_xuanKong.g_iXuanIndex) {
			case -1:
				/////////入卦
				rc = main.m_xuanKong.g_rGua[1];
				if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
					main.m_xuanKong.g_iXuanIndex = 1;
					main.m_xuanKong.SelIndexCalGua();
				}
				rc = main.m_xuanKong.g_rGua[0];
				if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
					main.m_xuanKong.g_iXuanIndex = 0;
					main.m_xuanKong.SelIndexCalGua();
				}
				
				rc = main.m_xuanKong.g_rcDate;
				if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
					// The strip is cut into four equal quarters by x. With a width of 400 and x at
					// 250, the quarter is 100 and the index is 2, which moves the chart back two
					// hours.
					ChangePaiPan((int) (m_x / (rc.width() / 4)) % 4);
				}
				
				rc = main.m_xuanKong.g_rcUrl;
				if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
	                Intent intent = new Intent();
	                intent.setData(Uri.parse("http://www.yixue-site.example/"));
	                intent.setAction(Intent.ACTION_VIEW);
	                m_context.startActivity(intent);
				}
				/////////
				break;
			default:
				////////点击装卦参数
				if (main.m_xuanKong.g_iXuanIndex != 0) { // 装卦
					rc = main.m_xuanKong.g_rGua[2];
					if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
						main.m_xuanKong.g_iXuanIndex = 2;
						main.m_xuanKong.SelIndexCalGua();
					}
					for (i = 0; i < 6; i++) {
						rc = main.m_xuanKong.g_chouYao[i];
						if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
							main.m_xuanKong.g_iXuanIndex = i + 3;
							main.m_xuanKong.SelIndexCalGua();
							break;
						}
					}
				}
				/////////
				if (x > m_prevBto.left && x < m_prevBto.right && y > m_prevBto.top && y < m_prevBto.bottom) {
					main.m_xuanKong.g_iXuanIndex = -1;
				}
				break;
			}
		}
		
		if (main.m_xuanKong != null && main.m_panFlag && main.m_kein.iStyle == 2) {
			switch (main.m_xuanKong.g_iXuanIndex) {
			case -1:
				/////////示例
				rc = main.m_xuanKong.g_rcZuoShan;
				if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
					main.m_xuanKong.g_iXuanIndex = 1;
					main.m_xuanKong.SelIndexCalGua_Example(0);
				}
				// i reaches 9 only when no rectangle contains the point, so i < 9 marks a hit on
				// rectangle i.
				for (i = 0; i < 9; i++) {
					rc = main.m_xuanKong.g_rcFuZhu[i];
					if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
						break;
					}
				}
				if (i < 9) {
					main.m_xuanKong.g_iXuanIndex = 0;
					main.m_xuanKong.SelIndexCalGua_Example(i);
				}
				
				rc = main.m_xuanKong.g_rcAi;
				if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
					Intent iet = new Intent(m_context, ShowTagTextDlg.class);
					iet.putExtra("iTagId", R.raw.ai_txt);
					m_context.startActivity(iet);
				}
				
				rc = main.m_xuanKong.g_rcHome;
				if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
					// The same dialog and request code as menu slot 0, with the current compass
					// flag passed along.
					Intent iet = new Intent(m_context, InputDlg.class);
					Bundle bud = new Bundle();
					bud.putBoolean("bCompass", main.m_bCompass);
					iet.putExtras(bud);
					((Activity) m_context).startActivityForResult(iet, main.Ret_Pai);
				}
				
				rc = main.m_xuanKong.g_rcExample;
				if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
					Intent iet = new Intent(m_context, InputZangDlg.class);
					iet.putExtra("iCall", 1);
					((Activity) m_context).startActivityForResult(iet, main.Ret_Pai);
				}
				/////////
				break;
			default:
				////////点击装卦参数
				if (main.m_xuanKong.g_iXuanIndex != 0) { // 装卦
					rc = main.m_xuanKong.g_rGua[2];
					if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
						main.m_xuanKong.g_iXuanIndex = 2;
						main.m_xuanKong.SelIndexCalGua_Example(0);
					}
					for (i = 0; i < 6; i++) {
						rc = main.m_xuanKong.g_chouYao[i];
						if (x > rc.left && x < rc.right && y > rc.top && y < rc.bottom) {
							main.m_xuanKong.g_iXuanIndex = i + 3;
							main.m_xuanKong.SelIndexCalGua_Example(0);
							break;
						}
					}
				}
				/////////
				if (x > m_prevBto.left && x < m_prevBto.right && y > m_prevBto.top && y < m_prevBto.bottom) {
					main.m_xuanKong.g_iXuanIndex = -1;
				}
				break;
			}
		}

		//////////////////////////////////////////////按钮
		if ((y < 0) || (y > Global.MyMenuHei)) {
			m_menuId = -1;
		} else {
			// With a width of 480 the slot is 96, so x = 300 gives 3; on widths not divisible by
			// five, a touch past the last slot gives 5, which matches no case.
			m_menuId = (int) (x / (m_wid / MyMenuName.length));
		}
		invalidate();
		switch (m_menuId) {
		case 0: // 开始
			Intent iet0 = new Intent(m_context, InputDlg.class);
			Bundle bud = new Bundle();
			bud.putBoolean("bCompass", main.m_bCompass);
			iet0.putExtras(bud);
			((Activity) m_context).startActivityForResult(iet0, main.Ret_Pai);
			break;
		case 1: // 分析
			// Replaces the activity content with main.layoutMain only when iStyle is 0.
			if (main.m_kein.iStyle == 0) ((Activity) m_context).setContentView(main.layoutMain);
			break;
		case 2: // 评语
			// Comments need a finished chart; without one, only a toast is shown.
			if (main.m_panFlag) {
				Intent iet1 = new Intent(m_context, PingYu.class);
				iet1.putExtra("mingId", main.m_selMingId);
				m_context.startActivity(iet1);
			} else {
		        Toast.makeText(m_context, "请先排一个正确的玄空择日盘！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3: // 课例
			Intent iet2 = new Intent(m_context, DataRecordDlg.class);
			((Activity) m_context).startActivityForResult(iet2, main.Ret_PaiData);
			break;
		case 4: // 菜单
			((Activity) m_context).openOptionsMenu();
			break;
		}
		
		return super.onTouchEvent(event);
	}
	
	//////////////////////////////////////////////////按日期前后调整后重新排盘
	private void ChangePaiPan(int iSel) {
		int iFlag;
		short[] iDate = new short[5];
		
		// 0 moves back a day, 1 forward a day, 2 back two hours and 3 forward two hours; 120/60/24
		// is 1/12 of a day.
		if (iSel % 2 == 0) iFlag = -1;
		else iFlag = 1;
		main.m_xuanKong.GetGongDate(iDate);
		double dtmp = m_yi.Cal2Julian(iDate);
		if (iSel < 2) dtmp += iFlag * 1.;
		else dtmp += 120. / 60. / 24. * iFlag;
		// 十秒（以日计）
		dtmp += 0.00011574074074074075;
		m_yi.Julian2Cal(dtmp, iDate);
		// Results outside 1900 to 2050 abandon the change and leave the current chart as it is.
		if (iDate[0] < 1900 || iDate[0] > 2050) return;
		
		for (int i = 0; i < 5; i++) main.m_kein.date[i] = iDate[i];
		main.m_kein.nlorgl = false;
		main.m_kein.nlrun=false;
		// If any of the three checks fails, the year is forced to 1999.
		if (!main.m_chkSoft.ChkNumA() || !main.m_chkSoft.ChkNumB() || !main.m_chkSoft.ChkNumC()) main.m_kein.date[0] = 1999;
		// Cleared before Run, so a failed run shows its error message and leaves no chart flagged
		// as ready; iStyle returns to the normal chart.
		main.m_panFlag = false;
		main.m_kein.iStyle = 0;
		if (!main.m_xuanKong.Run(main.m_kein)) {
	        Toast.makeText(m_context, main.m_xuanKong.m_errMsg, Toast.LENGTH_LONG).show();
	        return;
		}
		
		main.m_panFlag = true;
		// On success the view goes back to the main chart, the description text is refreshed and
		// the comment selection is cleared.
		main.m_xuanKong.g_iXuanIndex = -1;
    	main.m_txtShow.setText(main.m_xuanKong.GetDecStr());
		invalidate();
		main.m_text.isText = 0;
		main.m_selMingId = -1;
		try {
			// Overwrites PingYu.txt with the prompt line in the platform default charset; any
			// exception is ignored and leaves the file as it was.
			FileOutputStream fos = m_context.openFileOutput("PingYu.txt", Context.MODE_PRIVATE);
			fos.write("写上你的评语：".getBytes());
			fos.flush();
			fos.close();
		} catch (Exception e) {}
	}
}
