package My.MelteNex.Oem2013_ShenShu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * This draws the 玄空 day-selection example chart on a Canvas and records the touch rectangles used
 * for hit-testing.
 */
public class CXuanKongDay
{
	private TKeInput m_input;			//输入
    private TKeInfo m_info;				//排盘信息
    private MYiDateEx m_yiConn;         //连接易算法
    private static final String[] Numberc;
    private int m_fontSize;				//文字字体大小
    private int m_xLeft;
    private static final String[] Number0;
    //控件
    public Rect[] g_rcFuZhu ;       
    public Rect g_rcZuoShan ;            //坐山控件
    public Rect g_rcAi;                  //分析控件
    public Rect g_rcHome;                //主页控件
    public Rect g_rcExample;                //控件

    //画盘
    public void DrawPan_Example(Canvas can, Paint paint, int wid, int hei)
    {
        // This draws the whole example chart below the menu bar: the 福主 and 仙命 row; the 来龙, 坐山/向首
        // and 水口/山峰 row; the 来水, 水汇/放水 and 山峰 row; optionally 日课; then 天运/地运, the three buttons
        // and the wrapped record. It also stores the hit rectangles for the boxes and buttons.
        Rect rc = new Rect();
        Rect rcTemp = new Rect();
        Rect rcMain = new Rect();
        String str1 = "",
        		stmp = "";
        int j=0;
        int i,iGe,x,y;
        int ty;
        int geWid,geHei;
    	ReadSet();
        
        // Each index in pData selects a slot. The matching computed struct in pInfo sits at the
        // same index.
        TExample_Input pData = m_input.eIn;
        TExampleInfo pInfo = m_info.em;

        rc.left = 0;
        rc.right = wid;
        // Drawing starts below the menu bar, at Global.MyMenuHei.
        rc.top = Global.MyMenuHei;
        rc.bottom = hei;

        //画背景
        paint.setColor(Color.WHITE);
        can.drawRect(rc, paint);
        Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);        
    	paint.setTypeface(font);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(m_fontSize - 2);//文字大小
        //测试宽度
        paint.getTextBounds("国", 0, 1, rcTemp);
        int wWid = rcTemp.width(); 
        int wHei = rcTemp.height(); 
        
        int tColor = Color.rgb(255, 77, 239);//粉色
        //1、福主
        rcMain.left = 3;
        // 福主 takes 70% of the width and 仙命 starts at 75%, leaving a gap between them.
        rcMain.right = (int)(rcMain.left + wid*0.7);        
        str1 = "福主";
        //写 文字
        x = rcMain.left;
        y = Global.MyMenuHei + 3;
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);        

        y += (wHei + 3);
        rcMain.top = y;
        // Each panel is seven glyph heights tall. The top half holds the ganzhi pair and the wu
        // digit; the bottom half, starting at geHei, holds the gua pair and the yun digit.
        rcMain.bottom = y + wHei * 7;
        geWid = rcMain.width() / 9;
        geHei = rcMain.height() / 2;
        for (i = 0; i < 9; i ++)
        {
            // Each of the nine cells is inset by one glyph width on the left.
            rc.left = rcMain.left + i * geWid + wWid;
            rc.right = rc.left + geWid - wWid;
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            //把控件记下来
            g_rcFuZhu[i].left = rc.left;
            g_rcFuZhu[i].top = rc.top;
            g_rcFuZhu[i].right = rc.right;
            g_rcFuZhu[i].bottom = rc.bottom;

            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.iFuZhu[i] == -1)   continue;

            //干支
            TBasicStruct pGua = pInfo.fuZhuEx[i];

            // ganZhi % 10 picks the stem and ganZhi % 12 picks the branch. For example, 13 gives
            // stem 3 and branch 1. ganZhi must be non-negative, because Java's % keeps the sign.
            str1 = String.format("%s%s", 
                    Global.Tiangan[pGua.ganZhi % 10], Global.Dizhi[pGua.ganZhi % 12]);
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
			// Each two-character label is drawn vertically, one glyph per line, so str1 must have
			// at least two characters.
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五后
			y += wHei;
            // wu % 9 and yun % 9 keep the index inside Number0 and Numberc, so each array needs
            // nine entries.
            str1 = Number0[pGua.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua.gua];
            // One-character gua names are padded with 卦 so that substring(1, 2) below always has a
            // second character.
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.rgb(255, 169, 41));//橙色
            // A 1 px gap is left below the midline.
            y++;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);            
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
			y += wHei;
            str1 = Numberc[pGua.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
        }

        //2、仙命
        rcMain.left = (int)(wid * 0.75);
        rcMain.right = wid;

        str1 = "仙命";
        //写 文字
        x = rcMain.left;
        y = Global.MyMenuHei + 3;
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);

        geWid = rcMain.width() / 3;
        // The 仙命 panel keeps rcMain.top and rcMain.bottom from 福主, so both sit on the same row.
        // Only the horizontal extent changes.
        geHei = rcMain.height() / 2;
        for (i = 0; i < 3; i ++)
        {
            // The inset is a tenth of a glyph, so the three narrower cells keep most of their
            // width.
            rc.left = rcMain.left + i * geWid + wWid / 10;
            rc.right = rc.left + geWid - wWid / 10;
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.iXianMing[i] == -1)  continue;

            //干支
            TBasicStruct pGua = pInfo.xianMingEx[i];

            str1 = String.format("%s%s", 
                    Global.Tiangan[pGua.ganZhi % 10], Global.Dizhi[pGua.ganZhi % 12]);
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);

            //五后
            y += wHei;
            str1 = Number0[pGua.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint); 

            //五运
            y += wHei;
            str1 = Numberc[pGua.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
        }

        //3、来龙
        rcMain.top = rcMain.bottom + 2 + wHei + 2;
        rcMain.bottom = rcMain.top + wHei * 7;   
        rcMain.left = 3;
        rcMain.right = (int)(rcMain.left + wid * 0.25);

        str1 = "来龙";
        //写 文字
        x = rcMain.left;
        y = rcMain.top - wHei - 3;
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);  
        
        geWid = rcMain.width() / 3;
        geHei = rcMain.height() / 2;
        for (i = 0; i < 3; i ++)
        {
            rc.left = rcMain.left + i * geWid + wWid / 10;
            rc.right = rc.left + geWid - wWid / 10;
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;

            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.laiLong[i] == -1)   continue;

            //干支
            TBasicStruct pGua = pInfo.laiLongEx[i];
            // For 来龙 the label is the 24-mountain name taken from the input index. The computed
            // struct only supplies wu, gua and yun.
            str1 = String.format("%s龙", Global.C24shan[pData.laiLong[i] ]);             
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);  
            //五后
			y += wHei;
            str1 = Number0[pGua.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
			y += wHei;
            str1 = Numberc[pGua.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
        }        
       
        //4、坐山向首
        rcMain.left = (int)(rcMain.right + wid * 0.05);
        rcMain.right = (int)(rcMain.left + wid * 0.4);
        i = rcMain.width() / 2;
        geHei = rcMain.height() / 2;

        rc.left = (int)(rcMain.left + wid * 0.05);
        rc.right = (int)(rc.left + wid * 0.1);
        rc.top = rcMain.top;
        rc.bottom = rcMain.bottom;
        //坐山
        x = rc.left + (rc.width() - wWid * 2) / 2;
        y = rcMain.top - wHei - 3 ;
        str1 = "坐山";
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint); 

        paint.setColor(Color.WHITE);
        can.drawRect(rc, paint);
        //存控件
        g_rcZuoShan.left = rc.left;
	    g_rcZuoShan.right = rc.right;    	
	    g_rcZuoShan.top = rc.top;
	    g_rcZuoShan.bottom = rc.bottom;

        TBasicStruct pGua = pInfo.zuoShanEx;
        str1 = String.format("%s山", Global.C24shan[pData.zuo]);
        paint.setColor(Color.BLACK);
        x = rc.left + (rc.width() - wWid) / 2;
        y = rc.top + 1;
		can.drawText(str1.substring(0, 1), x, y+wHei, paint);
		y += wHei;
		can.drawText(str1.substring(1, 2), x, y+wHei, paint);
        
        //五后
        y += wHei;
        str1 = Number0[pGua.wu % 9];
        //在中点
        ty = (rc.top + geHei - wHei ) - y; 
        y += ty / 2;
        paint.setColor(Color.RED);
		can.drawText(str1, x, y+wHei, paint);
        //卦
        y = rc.top + geHei;
        str1 = C64GuaJ[pGua.gua];
        if (str1.length() == 1  )   str1 += "卦";
        paint.setColor(Color.rgb(255, 169, 41));
        y++;
		can.drawText(str1.substring(0, 1), x, y+wHei, paint);
		y += wHei;
		can.drawText(str1.substring(1, 2), x, y+wHei, paint);
        
        //五运
        y += wHei;
        str1 = Numberc[pGua.yun % 9];
        //在中点
        ty = rc.bottom - wHei - y; 
        y += ty / 2;
        paint.setColor(Color.RED);
		can.drawText(str1, x, y+wHei, paint);

        //向首
        rc.left = (int)(rcMain.left + rcMain.width() / 2 + wid * 0.05);
        rc.right = (int)(rc.left + wid * 0.1);
        rc.top = rcMain.top;
        rc.bottom = rcMain.bottom; 
        x = rc.left + (rc.width() - wWid * 2) / 2;
        y = rcMain.top - wHei - 3;
        str1 = "向首";
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);
        
        pGua = pInfo.xiangShouEx;
        // The facing direction is the sitting mountain plus 12 of the 24, wrapping around. For
        // example, zuo 5 gives 17 and zuo 20 gives 8. zuo must be 0..23.
        str1 = String.format("%s向", Global.C24shan[(pData.zuo+12) %24]);
        paint.setColor(Color.BLACK);
        x = rc.left + (rc.width() - wWid) / 2;
        y = rc.top + 1; 
        can.drawText(str1.substring(0, 1), x, y+wHei, paint);
        y += wHei;
		can.drawText(str1.substring(1, 2), x, y+wHei, paint);
        
        //五后
        y += wHei;
        str1 = Number0[pGua.wu % 9];
        //在中点
        ty = (rc.top + geHei - wHei ) - y; 
        y += ty / 2;
        paint.setColor(Color.RED);
		can.drawText(str1, x, y+wHei, paint);
        //卦
        y = rc.top + geHei;
        str1 = C64GuaJ[pGua.gua];
        if (str1.length() == 1  )   str1 += "卦";
        
        paint.setColor(Color.BLUE);
        y++;
		can.drawText(str1.substring(0, 1), x, y+wHei, paint);
		y += wHei;
		can.drawText(str1.substring(1, 2), x, y+wHei, paint);
        
        //五运
        y += wHei;
        str1 = Numberc[pGua.yun % 9];
        //在中点
        ty = rc.bottom - wHei - y; 
        y += ty / 2;
        paint.setColor(Color.RED);
		can.drawText(str1, x, y+wHei, paint);

        //5、水口
        rcMain.left = (int)(rcMain.right + wid * 0.02);
        rcMain.right = (int)(wid * 0.95 );
        i = rcMain.width() / 2;
        geHei = rcMain.height() / 2;

        //左
        if (pData.quShui[0] != -1)
        {
            rc.left = (int)(rcMain.left + wid * 0.03);
            rc.right = (int)(rc.left + wid * 0.07);
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            //水口
            x = rc.left + (rc.width() - wWid * 2) / 2;
            y = rcMain.top - wHei - 3;
            str1 = "水口";
            paint.setColor(tColor);
    		can.drawText(str1, x, y+wHei, paint);
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            pGua = pInfo.quShuiEx[0];
            str1 = String.format("%s水", Global.C24shan[pData.quShui[0]]); 
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);

            //五后
            y += wHei;
            str1 = Number0[pGua.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
            y += wHei;
            str1 = Numberc[pGua.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
        }
      //右
        if (pData.feng[0] != -1)
        {
	        rc.left = (int)(rcMain.left + rcMain.width() / 2 + wid * 0.03);
	        rc.right = (int)(rc.left + wid * 0.07);
	        rc.top = rcMain.top;
	        rc.bottom = rcMain.bottom;
	        //山峰
	        x = rc.left + (rc.width() - wWid * 2) / 2;
	        y = rcMain.top - wHei - 3;
	        str1 = "山峰";
	        paint.setColor(tColor);
	        can.drawText(str1, x, y+wHei, paint);
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);
	
	        pGua = pInfo.fengEx[0];
	        str1 = String.format("%s峰", Global.C24shan[pData.feng[0]]); 
	        paint.setColor(Color.BLACK);
	        x = rc.left + (rc.width() - wWid) / 2;
	        y = rc.top + 1;
	        can.drawText(str1.substring(0, 1), x, y+wHei, paint);
	        y += wHei;
	        can.drawText(str1.substring(1, 2), x, y+wHei, paint);
	        
	        //五后
	        y += wHei;
	        str1 = Number0[pGua.wu % 9];
	        //在中点
	        ty = (rc.top + geHei - wHei ) - y; 
	        y += ty / 2;
	        paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
	        //卦
	        y = rc.top + geHei;
	        str1 = C64GuaJ[pGua.gua];
	        if (str1.length() == 1  )   str1 += "卦";
	         
	        paint.setColor(Color.BLUE);
	        y++;
			can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
	        
	        //五运
			y += wHei;
	        str1 = Numberc[pGua.yun % 9];
	        //在中点
	        ty = rc.bottom - wHei - y; 
	        y += ty / 2;
	        paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
        }
        //6 来水、放水
        rcMain.top = rcMain.bottom + 2 + wHei + 2;
        rcMain.bottom = rcMain.top + wHei * 7;   
        rcMain.left = 3;
        rcMain.right = (int)(rcMain.left + wid * 0.36);
        //来水
        x = rcMain.left + (rcMain.width() - wWid * 2) / 2;
        y = rcMain.top - wHei - 3;
        str1 = "来水";
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);
        
        geWid = rcMain.width() / 3;
        geHei = rcMain.height() / 2;
        for (i = 0; i < 3; i ++)
        {
            // These cells are positioned and sized from fractions of the full width rather than
            // from geWid. Each box is 8% of wid wide.
            rc.left = (int)(rcMain.left + i * geWid+ wid * 0.02);
            rc.right = (int)(rc.left + wid * 0.08);
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;

            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.laiShui[i] == -1)  continue;

            //干支
            TBasicStruct pGua1 = pInfo.laiShuiEx[i];
            str1 = String.format("%s水", Global.C24shan[pData.laiShui[i] ]); 
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint); 
            //五后
            y += wHei;
            str1 = Number0[pGua1.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua1.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
            y += wHei;
            str1 = Numberc[pGua1.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
        }
        //水汇、放水
        rcMain.left = (int)(rcMain.right + wid * 0.02); 
        rcMain.right = (int)(rcMain.left + wid * 0.3);
        geWid = rcMain.width() / 2;
        geHei = rcMain.height() / 2;
        // The loop starts at 1 because quShui[0] was already drawn in the 水口 panel. i 1 is 水汇 and
        // i 2 is 放水.
        for (i = 1; i < 3; i++)
        {
            rc.left = (int)(rcMain.left + (i - 1) * geWid+ wid * 0.04);
            rc.right = (int)(rc.left + wid * 0.07);
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            x = rc.left + (wWid * 2 - rc.width()) / 2;
            y = rcMain.top - wHei - 3;
            if (i == 1)  str1 = "水汇";
            else     str1 = "放水";
            paint.setColor(tColor);
            can.drawText(str1, x, y+wHei, paint);
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.quShui[i] == -1)   continue;

            //干支
            TBasicStruct pGua1 = pInfo.quShuiEx[i];

            str1 = String.format("%s水", Global.C24shan[pData.quShui[i]]); 
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            //五后
            y += wHei;
            str1 = Number0[pGua1.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua1.gua];
            
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;            
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
			y += wHei;
			can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            
            y += wHei;
            str1 = Numberc[pGua1.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
			can.drawText(str1, x, y+wHei, paint);
        }

        //山峰
        rcMain.left = (int)(rcMain.right + wid * 0.03); 
        rcMain.right = (int)(wid * 0.98); 
        x = rcMain.left + (rcMain.width() - wWid * 2) / 2;
        y = rcMain.top - wHei - 3;
        str1 = "山峰";
        paint.setColor(tColor);
		can.drawText(str1, x, y+wHei, paint);

        geWid = rcMain.width() / 2;
        geHei = rcMain.height() / 2;
        // feng[1] and feng[2] go here, since feng[0] sits beside 水口.
        for (i = 1; i < 3; i++)
        {
            rc.left = (int)(rcMain.left + (i - 1) * geWid+ wid * 0.04);
            rc.right = (int)(rc.left + wid * 0.07);
            rc.top = rcMain.top;
            rc.bottom = rcMain.bottom;
            //画小框
            paint.setColor(Color.WHITE);
            can.drawRect(rc, paint);

            //内容
            if (pData.feng[i] == -1)   continue;

            //干支
            TBasicStruct pGua1 = pInfo.fengEx[i];

            str1 = String.format("%s峰", Global.C24shan[pData.feng[i]]); 
            paint.setColor(Color.BLACK);
            x = rc.left + (rc.width() - wWid) / 2;
            y = rc.top + 1;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            //五后
            y += wHei;
            str1 = Number0[pGua1.wu % 9];
            //在中点
            ty = (rc.top + geHei - wHei ) - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
            //卦
            y = rc.top + geHei;
            str1 = C64GuaJ[pGua1.gua];
            if (str1.length() == 1  )   str1 += "卦";
            
            paint.setColor(Color.BLUE);
            y++;
            can.drawText(str1.substring(0, 1), x, y+wHei, paint);
            y += wHei;
            can.drawText(str1.substring(1, 2), x, y+wHei, paint);
            
            //五运
            y += wHei;
            str1 = Numberc[pGua1.yun % 9];
            //在中点
            ty = rc.bottom - wHei - y; 
            y += ty / 2;
            paint.setColor(Color.RED);
            can.drawText(str1, x, y+wHei, paint);
        }

        String[] cdate = {"年", "月", "日", "时",};
        
        if (pData.bUseRiKe)
        {
            //日课
            rcMain.top = rcMain.bottom + 3;
            rcMain.bottom = rcMain.top + wHei * 11;
            rcMain.left = (int)(wid * 0.2);
            rcMain.right = (int)(wid * 0.8);
            // The gap between rows of the four pillars is 3/8 of a glyph height. For example, wHei
            // 16 gives 6.
            iGe = wHei * 3 / 8; 

            geWid = rcMain.width() / 4;

            paint.setColor(Color.WHITE);
            can.drawRect(rcMain, paint);

            int t1 = pInfo.Gda[0];
            // Non-positive years are shifted down by one, so no year 0 is shown. Year 0 prints as
            // -1 and -1 prints as -2.
            if (t1 <= 0)    t1--;
            // Gda is laid out as year, month, day, hour, minute.
            stmp = String.format("%d-%d-%d %d:%d", t1, pInfo.Gda[1],
                pInfo.Gda[2], pInfo.Gda[3], pInfo.Gda[4]);
            //星期
            t1 = m_yiConn.GetWeek(pInfo.Gda);
            stmp += String.format(",星期%s,", Global.Myweek[t1]);

            str1 = String.format("%s月", m_yiConn.NumToHz(pInfo.Nda[1]));
            if (pInfo.Nda[1] == 1)    str1 = "正月";
            // The leap prefix is added after the 正月 substitution, so a leap first month reads 闰正月.
            if (pData.nlRun)    str1 =  "闰"+str1;

            // Days 1 to 10 get the 初 prefix (初一 to 初十). From day 11 the number is shown alone.
            if ( pInfo.Nda[2] > 10)
                str1 += String.format("%s", m_yiConn.NumToHz(pInfo.Nda[2]));
            else
                str1 += String.format("初%s",m_yiConn.NumToHz( pInfo.Nda[2]));
            stmp +=str1;

            rc.left = rcMain.left;
            rc.top = rcMain.top + 1;
            paint.setColor(Color.BLACK);
            can.drawText(stmp, rc.left, rc.top+wHei, paint);
            //四柱
           rc.top += wHei + iGe;
           paint.setColor(Color.BLUE);
           // There are four columns (year, month, day, hour), each a quarter of the panel. y
           // restarts at the top for every column.
           for (i = 0; i < 4; i++)
           {
               x = rcMain.left + i * geWid + (geWid - wWid ) / 2;
               y = rcMain.top + wHei + iGe;
               String stmp1 = cdate[i];
               can.drawText(stmp1, x, y+wHei, paint);
               y += wHei + iGe;
               
               //干支
               TBasicStruct pGua1 = pInfo.GzEx[i];
               str1 = String.format("%s%s", Global.Tiangan[pGua1.ganZhi % 10], Global.Dizhi[pGua1.ganZhi % 12]);
               can.drawText(str1.substring(0, 1), x, y+wHei, paint);
               y += wHei + iGe;
               can.drawText(str1.substring(1, 2), x, y+wHei, paint);
               y += wHei + iGe;
               str1 = Number0[pGua1.wu % 9];
               can.drawText(str1, x, y+wHei, paint);

                y += wHei + iGe;
                str1 = C64GuaJ[pGua1.gua];
                if (str1.length() == 1)
                {
                    str1 += "卦";
                }
                can.drawText(str1.substring(0, 1), x, y+wHei, paint);
                y += wHei + iGe;
                can.drawText(str1.substring(1, 2), x, y+wHei, paint);

                y += wHei + iGe;
                str1 = Numberc[pGua1.yun % 9];
                can.drawText(str1, x, y+wHei, paint);
           }   
           // g_rcAi.top is used as the vertical anchor for the 天运/地运 lines and the buttons.
           // Without a 日课 panel it is the bottom of the last row.
           this.g_rcAi.top = rcMain.top - wHei / 2;
        }
        else
        {
            this.g_rcAi.top = rcMain.bottom;
        }
        
        //天运、地运
        String[] ctian = {"一运坎水",   "二运坤土", "三运震木", "四运巽木", "五运土", "六运乾金", "七运兑金", "八运艮土","九运离火", };
        // cdi has only eight entries and no 五运, so iDiYun must be 0..7, and index 4 already means
        // 六运. ctian keeps all nine, so iTianYun is 0..8.
        String[] cdi = {"一运坤水",   "二运巽火", "三运离木", "四运兑金", "六运艮水", "七运坎火", "八运震木", "九运乾金", };  
        Rect rcTianYun = new Rect();
        rcTianYun.left = 2;
        rcTianYun.top = this.g_rcAi.top + wHei * 2;
        if (pData.iTianYun != -1)
        {
            //天运
            str1 = "天" + ctian[pData.iTianYun];
            paint.setColor(Color.BLACK);
            can.drawText(str1, rcTianYun.left, rcTianYun.top+wHei, paint);

            // 地运 moves up into 天运's place when 天运 is absent.
            rcTianYun.top += wHei * 2;
        }
        if (pData.iDiYun != -1)
        {
            //地运
            str1 = "地" + cdi[pData.iDiYun];
            paint.setColor(Color.BLACK);
            can.drawText(str1, rcTianYun.left, rcTianYun.top+wHei, paint);
        }
        //按钮
        font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    	paint.setTypeface(font);
		paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(m_fontSize + 4);        
        paint.getTextBounds("国", 0, 1, rcTemp);
        i = rcTemp.width();
        j = rcTemp.height();
        //对齐到右边
        this.g_rcAi.right = (int)(wid * 0.95);
        this.g_rcAi.left = this.g_rcAi.right - i * 3;
        // The three buttons are stacked with one glyph height between them. Each is two glyph
        // heights tall and three glyph widths wide, aligned to 95% of the width.
        this.g_rcAi.top += j;
        this.g_rcAi.bottom = this.g_rcAi.top + j * 2;
        
        this.g_rcHome.left = this.g_rcAi.left;
        this.g_rcHome.right = this.g_rcAi.right;
        this.g_rcHome.top = this.g_rcAi.bottom + j;
        this.g_rcHome.bottom = this.g_rcHome.top + j * 2;

        this.g_rcExample.left = this.g_rcAi.left;
        this.g_rcExample.right = this.g_rcAi.right;
        this.g_rcExample.top = this.g_rcHome.bottom + j;
        this.g_rcExample.bottom = this.g_rcExample.top + j * 2;
        //画框框
        paint.setColor(Color.BLACK); 
        paint.setStyle(Paint.Style.STROKE);
        can.drawRect(this.g_rcAi, paint); 
        can.drawRect(this.g_rcHome, paint);
        can.drawRect(this.g_rcExample, paint);
        paint.setStyle(Paint.Style.FILL);   
        String[] cButton = {"分析", "首页", "实例", };
        paint.setColor(Color.rgb(0, 128, 0));//稳重的绿色
        // rc now points at the button Rects themselves, so nothing below may write to rc.
        for (i=0; i < 3; i++)
        {
            switch (i)
            {
            case 0:
                rc = this.g_rcAi;        
                break;
            case 1:
                rc = this.g_rcHome;        
                break;
            case 2:
                rc = this.g_rcExample;        
                break;
            }
            str1 = cButton[i];
            paint.getTextBounds(str1, 0, str1.length(), rcTemp);
            x = rc.left + (rc.width() - rcTemp.width()) / 2;
            y = rc.top + (rc.height() - rcTemp.height() ) / 2;
			can.drawText(str1, x, y+j, paint);
        }

        //记录文字 字体小点
        font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);        
    	paint.setTypeface(font);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(m_fontSize - 2);//文字大小

        iGe = wHei / 5;
        if (pData.bUseRiKe)
        {
            // This gives the characters per line when 日课 is shown. For example, wid 480 and wWid
            // 16 give 30 - 10 = 20.
            j = wid / wWid - 10;
            x = 3;
            y = rcMain.bottom + 3;
        }
        else
        {
            // Without 日课 the text starts four glyphs in. For example, wid 480 and wWid 16 give
            // (480-128)/16 - 5 = 17.
            j = (wid - wWid * 8) / wWid - 5;
            x = wWid * 4;
            y = rcMain.bottom + wHei * 6;
        }

        paint.setColor(Color.BLACK);
        str1 = String.format("记录：%s", String.valueOf(pData.cRecord ).trim() );
        // The wrap width j has to be at least 1, because each pass removes j characters from str1.
        // The outer loop cuts chunks of at most j characters, so the inner loop draws each chunk
        // as one line.
        while (str1.length() > 0)
        {
        	int t1 = str1.length();
            t1 = (str1.length() > j)?j:t1;
            stmp = str1.substring(0, t1);
            str1 = str1.substring(t1, str1.length());
            while (stmp.length() > 0)             
            {
            	String str2;
                if (stmp.length() < j)  
                {
                	str2 = stmp;
                    stmp = "";
                }
                else   
                { 
                    str2 = stmp.substring(0, j ); 
                    stmp = stmp.substring(j, stmp.length());
                }
                // y is advanced before each line and used directly as the baseline, unlike the
                // y+wHei used elsewhere.
                y += wHei + iGe;
                can.drawText(str2, x, y, paint);
            }
        }
        // m_xLeft is reset to the left margin.
        m_xLeft = 3;
    }    
    
}
