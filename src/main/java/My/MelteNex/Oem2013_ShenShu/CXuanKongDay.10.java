package My.MelteNex.Oem2013_ShenShu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class CXuanKongDay {
	private int m_wid2;
	private int m_yPos;
	private int m_imgWid;
	private int m_imgHei;
	private int m_picHei;
	private int m_fontSize;
	/**
	 * Ring radii as fractions of half the width. Indices 0 to 8 are read, and entries k and k+1
	 * bound one ring.
	 */
	private final float[] Erangle;
	
	private TKeInput m_input;
	private TKeInfo m_info;
	
	public void DrawShenShu(Canvas can, Paint paint,int wid, int hei) 
	{
		
		// Eight entries, so m_input.s_yun must be 0..7.
		String[] cYun = {"一运","二运","三运","四运","六运","七运","八运","九运"};
		// Each string needs at least three characters, because each of the first three is drawn
		// separately.
		String[] cGuaOuter={"1坎水","8艮土","3震木","4巽木",
					"9离火","2坤土","7兑金","6乾金"};
		String[] cGuaInner={"1坤水","8震木","3离木","4兑金",
					"9乾金","2巽火","7坎火","6艮水"};
		// col_1 colours cGuaOuter and col_2 colours cGuaInner, by the same sector index.
		int[] col_1={0xff000000,0xff6600cc,0xff008000,0xff008000,
				0xffff0000,0xff6600cc,0xffffb23f,0xffffb23f};
		int[] col_2={0xff000000,0xff008000,0xff008000,0xffffb23f,
				0xffffb23f,0xffff0000,0xffff0000,0xff000000};
		
		Rect rc = new Rect();
		ReadSet();  //读取设置
		
		m_picHei = hei;
		m_imgWid = wid;
		m_wid2 = m_imgWid /2;
		// The drawing area is a square of side wid below the menu bar.
		m_imgHei = Global.MyMenuHei + wid;
		
		m_yPos = Global.MyMenuHei + 5; 

		float xpos,ypos;
		xpos = m_wid2;
		ypos = m_yPos + m_wid2;
		
		int t1,t2;
		float x1,y1,x2,y2;
		
		paint.setColor(0xff000000);
		
		paint.setStyle(Paint.Style.STROKE);
		
		//画一组同心圆;
		for(int i=7; i>=0; i--)
		{
			// Eight circles, Erangle[0] to Erangle[7]; the outer ring up to Erangle[8] only holds
			// the pointer.
			t1 = (int)(m_wid2 * Erangle[i]); 
			can.drawCircle(xpos, ypos, t1, paint);
		}
		
		//显示一运 领卦;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xff000000);
		paint.setTextSize(m_fontSize - 6);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font); 
		x1 = xpos;
		y1 = ypos;
		String str1 = String.format("%s%s山",cYun[m_input.s_yun],
				Global.C24shan[m_input.s_shan]);
		paint.getTextBounds(str1, 0, str1.length(), rc);
		x1 = x1 - rc.width()/2;
		// Nets to one text height above the centre, so the stacked lines start above it.
		y1 = y1 - rc.height() * 2 + rc.height();
		
		paint.setColor(0xffff20ff);
		can.drawText(str1,x1,y1, paint);
		
		y1 = y1 + 5;
		str1 = String.format("%s",Global.C64gua[m_info.shanXieEx.gua]);
		
		// Three-character names get "卦" appended; other lengths are drawn as they are.
		if(str1.length() == 3)
			str1 = str1 + "卦";
		paint.setColor(0xffff20ff);
		y1 = y1 + rc.height();
		can.drawText(str1, x1, y1, paint);
						
		y1 = y1 + 5;
		str1 = "site.example";
		paint.getTextBounds(str1, 0, str1.length(), rc);
		x1 = xpos - rc.width()/2;
		y1 = y1 + rc.height(); 
		paint.setColor(0xff008000);
		can.drawText(str1, x1, y1, paint);
		
		y1 = y1 + 5;
		// %9 keeps the index in 0..8 for a non-negative yun.
		str1 = Global.Cnumber[m_info.shanXieEx.yun%9];
		String strVal = "国";
		
		// Centred by the width of one CJK glyph, not by str1's own width.
		paint.getTextBounds(strVal, 0, strVal.length(), rc);
		x1 = xpos - rc.width()/2;
		y1 = y1 + rc.height();
		paint.setColor(0xff0000ff);
		can.drawText(str1, x1, y1, paint);
		
		String strVal1;
		//画八个文字;
		String srt11;
		
		// First of eight 45° sectors. The +22.5 centres sector 0 on 270+ztd, which is straight
		// down because y is inverted. For ztd=0 the boundaries are 292.5, 247.5, 202.5 and so on.
		// One subtraction of 360 keeps the angle in [0,360) while ztd is in [0,360).
		float ft1 = m_input.ztd + 270 + 22.5f;
		if(ft1 >= 360)
			ft1 -= 360;
		float fVal = ft1;
		int iGua = 0;
		
		paint.setTextSize(m_fontSize - 6);
		font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font); 
			
		// The size of one digit, used to centre the digit at the start of each gua label.
		strVal = "8";
		paint.getTextBounds(strVal, 0, strVal.length(), rc);
		float iHei = rc.height();
		float iWid = rc.width();	
		
		for(int i=0; i<8; i++)
		{
			paint.setColor(0xff000000);
			t1 = (int)(m_wid2 * Erangle[0]); 
			t2 = (int)(m_wid2 * Erangle[3]);
			
			// The factor converts degrees to radians. y subtracts the sine because canvas y grows
			// downward, so lowering an angle moves clockwise on screen.
			x1 = (float)(xpos + t1 * Math.cos(ft1 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft1 * 0.017453292222222222));
			x2 = (float)(xpos + t2 * Math.cos(ft1 * 0.017453292222222222));
			y2 = (float)(ypos - t2 * Math.sin(ft1 * 0.017453292222222222));
			
			can.drawLine(x1,y1,x2,y2,paint);
		
			//开卦;
			strVal1 = cGuaInner[iGua];
		 
			paint.setColor(col_2[iGua]);
			paint.setTextSize(m_fontSize - 6);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			
			float ft2;
			//1/3;
			ft2=(float)(ft1 - 7.0);
			
			t1 = (int)(m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])*2/3f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(0, 1);
			
			x1 = x1 - iWid/2;
			// drawText takes the baseline, so y - h/2 + h centres the glyph vertically on the
			// point.
			y1 = y1 - iHei/2 + iHei;
			can.drawText(srt11,x1,y1, paint);
			
			ft2=ft1 - 37  ;
			
			//中间;
			t1 = (int)(m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(2, 3);
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			ft2=ft1 - 22  ;
			
			//然数;
			t1 = (int)(m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(1, 2);
			
			paint.setTextSize(m_fontSize - 4);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			//第二行;
			strVal1 = cGuaOuter[iGua];
			 
			paint.setColor(col_1[iGua]);
			paint.setTextSize(m_fontSize - 6);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			
			//1/3;
			ft2=(float)(ft1 - 7.0);
			
			t1 = (int)(m_wid2 * (Erangle[1] + (Erangle[2]-Erangle[1])*2/3f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(0, 1);
			
			x1 = x1 - iWid/2;
			y1 = y1 - iHei/2 + iHei;
			can.drawText(srt11,x1,y1, paint);
			
			ft2=ft1 - 37  ;
			
			//中间;
			t1 = (int)(m_wid2 * (Erangle[1] + (Erangle[2]-Erangle[1])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(2, 3);
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			ft2=ft1 - 22  ;
			
			//然数;
			t1 = (int)(m_wid2 * (Erangle[1] + (Erangle[2]-Erangle[1])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2 * 0.017453292222222222));
			srt11 = strVal1.substring(1, 2);
			
			paint.setTextSize(m_fontSize - 4);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD); 
			paint.setTypeface(font);
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			// Step one sector clockwise, wrapping so the angle stays non-negative.
			ft1 = (float)(ft1 - 45);
			iGua ++;
			iGua = iGua % 8;
			if(ft1 < 0)
				ft1 = (float)(ft1 + 360);
		}
		
		//显示24山
		ft1 = fVal;
		iGua = 0;
		
		paint.setColor(0xff000000);
		paint.setTextSize(m_fontSize - 4);
		font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font); 
		for(int i=0; i<24; i++)
		{
			// Colours the 24 labels in alternating runs of three, shifted by one: shan 1–3 black,
			// 4–6 coloured, and so on, ending with 22, 23 and 0 coloured.
			int jIndex = (iGua -1);
			if(jIndex <0)
				jIndex += 24;
			
			jIndex = jIndex / 3;
			jIndex = jIndex %2;
			// 7.5 is half of a 15° sector, so each label sits at its sector's centre. Sector 0
			// starts at the same angle as the eight-gua ring.
			float ft2 = (float)(ft1 - 7.5);
			t1 = (int)(m_wid2 * (Erangle[2] + (Erangle[3]-Erangle[2])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			srt11 =  Global.C24shan[iGua];
			
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			if(jIndex == 1)
				paint.setColor(0xffff653f);
			else
				paint.setColor(0xff000000);
				
			can.drawText(srt11,x1,y1, paint);
			
			ft1 = (float)(ft1 - 15);
			if(ft1 < 0)
				ft1 = (float)(ft1 + 360);
			
			iGua++;
			iGua = iGua % 24;
		}
		
		//画64卦;
		ft1 = (float) (270+ m_input.ztd);
		iGua = 0;
		
		paint.setColor(0xff000000);
		paint.setTextSize(m_fontSize - 5);
		font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font); 
			
		strVal = "8";
		paint.getTextBounds(strVal, 0, strVal.length(), rc);
		iHei = rc.height();
		iWid = rc.width();
		// Stroke width on entry, restored after every divider so only the marked lines are thick.
		float ft3 = paint.getStrokeWidth();
		for(int i=0; i<64; i++)
		{
			//先画线;
			t1 = (int)(m_wid2 * Erangle[3]); 
			t2 = (int)(m_wid2 * Erangle[7]);
			
			x1 = (float)(xpos + t1 * Math.cos(ft1 * 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft1 * 0.017453292222222222));
			x2 = (float)(xpos + t2 * Math.cos(ft1 * 0.017453292222222222));
			y2 = (float)(ypos - t2 * Math.sin(ft1 * 0.017453292222222222));

			 
			// Every eighth divider is drawn five times thicker: red at 0 and 32, green at 16 and
			// 48, blue at 8, 24, 40 and 56.
			switch(i%8)
			{
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					paint.setStrokeWidth(ft3);
					paint.setColor(0xff000000); 
					break;
				
				default:
				{    
					if(i==0 || i == 32)
					{
						paint.setColor(0xffff0000);
					}
					else if(i == 16 || i == 48)
					{
						paint.setColor(0xff008000);
					}
					else
					{
						paint.setColor(0xff0000ff);	 
					}
					paint.setStrokeWidth(ft3 * 5);
				}
				break;
			}
			can.drawLine(x1,y1,x2,y2,paint);
			paint.setStrokeWidth(ft3); 
			paint.setColor(0xff000000);
			
			paint.setTextSize(m_fontSize - 5);
			font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			paint.setTypeface(font); 
			// 2.8125 is half of 5.625, the centre of the current sector.
			float ft2 = (float)(ft1 - 2.8125);
			t1 = (int)(m_wid2 * (Erangle[3] + (Erangle[4]-Erangle[3])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			// Three numbers per sector, iShu[iGua][0..2], one per ring from Erangle[3] out to
			// Erangle[6]. iShu needs 64 rows of at least three.
			srt11 =  String.format("%d",m_info.iShu[iGua][0]);
			paint.setColor(0xff008000);
			
			x1 = x1 - iWid/2;
			y1 = y1 - iHei/2 + iHei;
			
			can.drawText(srt11,x1,y1, paint);
			
			ft2 = (float)(ft1 - 2.8125);
			t1 = (int)(m_wid2 * (Erangle[4] + (Erangle[5]-Erangle[4])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			srt11 =  String.format("%d",m_info.iShu[iGua][1]);
			paint.setColor(0xff0000ff);
			
			x1 = x1 - iWid/2;
			y1 = y1 - iHei/2 + iHei;
			
			can.drawText(srt11,x1,y1, paint);
			
			ft2 = (float)(ft1 - 2.8125);
			t1 = (int)(m_wid2 * (Erangle[5] + (Erangle[6]-Erangle[5])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			srt11 =  String.format("%d",m_info.iShu[iGua][2]);
			paint.setColor(0xff791fd2);
			
			x1 = x1 - iWid/2;
			y1 = y1 - iHei/2 + iHei;
			
			can.drawText(srt11,x1,y1, paint);
			
			paint.setColor(0xff000000); 
			paint.setTextSize(m_fontSize - 4);
			font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			paint.setTypeface(font); 
			
			ft2 = (float)(ft1 - 2.8125);
			t1 = (int)(m_wid2 * (Erangle[6] + (Erangle[7]-Erangle[6])/2f));
			x1 = (float)(xpos + t1 * Math.cos(ft2* 0.017453292222222222));
			y1 = (float)(ypos - t1 * Math.sin(ft2* 0.017453292222222222));
			
			// iGua64 maps the sector index to a C64GuaJ_2 index.
			srt11 =  C64GuaJ_2[Global.iGua64[iGua]];
			paint.getTextBounds(srt11, 0, srt11.length(), rc);
			x1 = x1 - rc.width()/2;
			y1 = y1 - rc.height()/2 + rc.height();
			can.drawText(srt11,x1,y1, paint);
			
			ft1 = (float)(ft1 - 5.625); 
			if(ft1 < 0)
				ft1 = (float)(ft1 + 360);
			iGua++;
			iGua = iGua % 64;
		}

		paint.setStrokeWidth(ft3); 
		//画指向标志;
		ft1 = 270;
		float ft4 = 2;
		paint.setColor(0xffff0000);
		// Equals Erangle[8].
		t1 = (int)(m_wid2 * (Erangle[7] + (Erangle[8]-Erangle[7])));
		x1 = (float)(xpos + t1 * Math.cos((ft1-ft4) * 0.017453292222222222));
		y1 = (float)(ypos - t1 * Math.sin((ft1-ft4) * 0.017453292222222222));
		x2 = (float)(xpos + t1 * Math.cos((ft1+ft4) * 0.017453292222222222));
		y2 = (float)(ypos - t1 * Math.sin((ft1+ft4) * 0.017453292222222222));
		// Short crossbar at the bottom, ±2° wide.
		can.drawLine(x1,y1,x2,y2,paint);
		
		float ft2 = (float)(ft1 + 180);
		x1 = (float)(xpos + t1 * Math.cos((ft2) * 0.017453292222222222));
		y1 = (float)(ypos - t1 * Math.sin((ft2) * 0.017453292222222222));
		// Two lines from the top point back to radius Erangle[7] at ±2° form the arrow head.
		t2 = (int)(m_wid2 * Erangle[7]);
		x2 = (float)(xpos + t2 * Math.cos((ft2+ft4) * 0.017453292222222222));
		y2 = (float)(ypos - t2 * Math.sin((ft2 + ft4) * 0.017453292222222222));
		can.drawLine(x1,y1,x2,y2,paint);
		
		x2 = (float)(xpos + t2 * Math.cos((ft2-ft4) * 0.017453292222222222));
		y2 = (float)(ypos - t2 * Math.sin((ft2 - ft4) * 0.017453292222222222));
		can.drawLine(x1,y1,x2,y2,paint);
		
		x2 = (float)(xpos + t1 * Math.cos((ft1) * 0.017453292222222222));
		y2 = (float)(ypos - t1 * Math.sin((ft1) * 0.017453292222222222));
		// Shaft from top to bottom through the centre.
		can.drawLine(x1,y1,x2,y2,paint);
		
	}
	
	private short[] Gda2 ;
	/**
	 * Copies the first five entries of Gda2. Both arrays need length at least 5, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public void GetGongDate(short[] date)
	{
		for(int i=0; i < 5; i++)
		{
			date[i] = Gda2[i];
		}
	}
}
