package My.MelteNex.Oem2013_ShenShu;

public class CXuanKongDay {
	private static final byte IQinYuan[][];
	
	/** 当前时间 */
	private short[] Nda;//此处标记的时间为 农历时间
	/** 输入的公历 ,--->公历行运日的时间 */
	private short[] Gda;
	
	private MYiDateEx m_yiConn;
	private TKeInput m_input;
	private TKeInfo m_info;
	private TKeSet m_set;
	/** 输入日期对应的 趋势行运过年的长整型tick值, */
	private double m_dtmpsat;
	/** 校时前的公历时间 */
	private short[] Gda2;

	public String m_errMsg;

	private boolean DateConvert()
	{
		boolean iRet=true;
		StringBuffer stmp;
		short [] nTemp;
		stmp=new StringBuffer();
		nTemp=new short[5];
		boolean nlrun;
		
		m_errMsg="";
		
		if(m_input.date[0]>2050
				|| m_input.date[0]<1900)
		{
			m_errMsg="年份在1900-2050之间";
			return false;
		}
		
		if(m_input.nlorgl!=false)//若为农历
		{
			//获取公历
			if(!m_yiConn.Nong_Gong(m_input.date,Gda,m_input.nlrun,stmp))
			{
				m_errMsg=stmp.toString().trim();
				return false;
			}
			if(Gda[0]>2050
			||Gda[0]<1900)
			{
				m_errMsg="时间越界，年份在1900-2050之间";
				return false;
			}
			//保存校时前的公历时间
			for(int ii=0;ii<5;ii++)
			{
				Gda2[ii]=Gda[ii];
			}
			m_dtmpsat=m_yiConn.Cal2Julian(Gda);

			nlrun=m_input.nlrun;
		}
		else//否则 公历
		{
			//先检查是否有这个日期
			if(m_yiConn.ChkDate(m_input.date)==false)
			{
				m_errMsg="不存在这个日期";
				return false;
			}
			//保存时间的长整型
			m_dtmpsat=m_yiConn.Cal2Julian(m_input.date);

			for(int ii=0;ii<5;ii++)
			{
				Gda[ii]=m_input.date[ii];
				Gda2[ii]=Gda[ii];
			}
		}
		
		//校时系统原来的代码
		if (m_set.iDate>0) {
			m_yiConn.DateConvert(m_input.jingdu,Gda,m_set.iDate);
		}

		for(int ii=0;ii<5;ii++)
		{
			nTemp[ii]=Gda[ii];
		}
		// Only nTemp moves to the next day. Gda keeps hour 23 because GetGz reads it.
		if(Gda[3]==23)
		{
			m_yiConn.IncDay(nTemp);
		}
		// Checked again because IncDay can carry the last day of 2050 into 2051.
		if(nTemp[0]>2050
			||nTemp[0]<1900)
		{
			m_errMsg="时间越界，年份在1900-2050之间";
			return false;
		}
		
		nlrun=m_yiConn.Gong_Nong(nTemp,Nda);
		
		// This overwrites the caller's leap-month flag with the result of the conversion.
		m_input.nlrun=nlrun;
		return iRet;
	}
	
	@SuppressWarnings("null")
	private boolean DateConvert_Example()
	{
		boolean iRet=true;
		StringBuffer stmp=null;
		short [] nTemp=null;
		boolean nlrun;
		
		TExample_Input pData=m_input.eIn;
		TExampleInfo pInfo=m_info.em;
		
		stmp=new StringBuffer();
		nTemp=new short[5];
		m_errMsg="";

		if(pData.nlOrgl!=false)//若为农历
		{
			//获取公历
			if(m_yiConn.Nong_Gong(pData.gDate,pInfo.Gda,pData.nlRun,stmp)==false)
			{
				m_errMsg=stmp.toString().trim();
				return false;
			}
			// The example path allows 1800-2100 and has no range check on the raw input year.
			if(pInfo.Gda[0]>2100
			||pInfo.Gda[0]<1800)
			{
				m_errMsg="时间越界，年份在1800-2100之间";
				return false;
			}
			
			for(int i=0;i<5;i++)
			{
				pInfo.Gda2[i]=pInfo.Gda[i];
			}
			pInfo.dtmpsat=m_yiConn.Cal2Julian(pInfo.Gda);
			
			nlrun=pData.nlRun;
		}
		else//否则 公历
		{
			//先检查是否有这个日期
			if(m_yiConn.ChkDate(pData.gDate)==false)
			{
				m_errMsg="不存在这个日期";
				return false;
			}
			//保存时间的长整型
			pInfo.dtmpsat=m_yiConn.Cal2Julian(pData.gDate);

			for(int i=0;i<5;i++)
			{
				pInfo.Gda[i]=pData.gDate[i];
				pInfo.Gda2[i]=pInfo.Gda[i];
			}
		}
		
		//校时系统原来的代码
		if (m_set.iDate>0) {
			m_yiConn.DateConvert(m_input.jingdu,pInfo.Gda,m_set.iDate);
		}

		for(int i=0;i<5;i++)
		{
			nTemp[i]=pInfo.Gda[i];
		}
		if(pInfo.Gda[3]==23)
		{
			m_yiConn.IncDay(nTemp);
		}
		if(nTemp[0]>2100
			||nTemp[0]<1800)
		{
			m_errMsg="时间越界，年份在1800-2100之间";
			return false;
		}
		
		nlrun=m_yiConn.Gong_Nong(nTemp,pInfo.Nda);
		
		pData.nlRun=nlrun;
		stmp=null;
		nTemp=null;
		return iRet;
	}
	private void GetGz()
	{
        //*******************
        // 计算年柱
        //*******************
        int t1,t2;
        short[] nTemp;
        short[][] iJieQi;
        nTemp=new short[5];
        iJieQi=new short[3][5];

        double dtmps, dtmpe;
        dtmps=m_dtmpsat; 

        // Year and month pillars use Gda2 and m_dtmpsat, which hold the time before the 校时
        // correction. Day and hour pillars use the corrected Gda.
        m_yiConn.GetJieQiDate(Gda2[0],(short)2,true, nTemp );//获取立春的公历时间
        dtmpe=m_yiConn.Cal2Julian( nTemp );

        t1=nTemp[0];

        //若还未过立春，则循前一年
        if(dtmps<dtmpe){t1--;}

        // Year pillar uses the Lichun-adjusted year. For example 2024 gives (2024+897+6000)%60 =
        // 41, and a date before Lichun uses 2023, which gives 40.
        m_info.Gz[0]=(short)((t1+897+6000)%60);//算年干支

        //********************
        // 计算月柱
        //********************
        t2=m_yiConn.GetYue_SanJieQi(Gda2,iJieQi);
        t1=m_info.Gz[0]%10;//取年干
        if(t1==0){t1=10;}
        if(t1>5){t1=t1-5;}
        // Map the year stem to 1..5, then to the first month's stem. For example Gz[0]=41 gives
        // stem 1, so 1*2+1 = 3.
        t1=t1*2+1;
        t1=t1%10;

        t2=t2-3;//数月支
        if(t2<0){t2=t2+12;}
        t1=t1+t2;//t1为月干

        t1=t1%10;
        // t2 is shifted by -3 only to count months for the stem, then restored. For example t2=2
        // gives 11, the stem is (3+11)%10 = 4, and t2 goes back to 2.
        t2=(t2+3)%12;

        m_info.Gz[1]=(short)m_yiConn.EncGanZhi((short)t1, (short)t2);//算月干支

        //********************
        // 计算日柱
        //********************
        m_info.Gz[2]=(short)m_yiConn.GetRiZhu(Gda);
        
        //若行运时间为23:00～24:00 则推到下一个时段
        if(Gda[3]==23)
        {
        	m_info.Gz[2]=(short)((m_info.Gz[2]+1)%60);
        }

        //********************
        // 计算时柱
        //********************
        t1=m_info.Gz[2]%10;//取日干支
        t2=Gda[3];//取小时
        if(t1==0){t1=5;}
        //小时为单时 则跳到下一时段 如 11:00～13:00 当做下一个时段即12:00-14:00计
        if(t2%2==1){t2=(t2+1)%24;}
        // For example day stem 3 at hour 13 (rounded to 14) gives (3*2-1+7)%10 = 2, and the branch
        // is (7+1)%12 = 8.
        t1=t1*2-1+t2/2;t1=t1%10;//算时干支
        t2=(t2/2+1)%12;//算时支
        //求得时柱
        t1=m_yiConn.EncGanZhi((short)t1, (short)t2);
        m_info.Gz[3]=(short)t1;

        nTemp=null;iJieQi=null;
        return;
	}
	private void GetGz_Example()
	{
        //*******************
        // 计算年柱
        //*******************
        int t1,t2;
        short[] nTemp;
        short[][] iJieQi;
        nTemp=new short[5];
        iJieQi=new short[3][5];
        
        TExample_Input eIn=m_input.eIn;
        TExampleInfo pInfo=m_info.em;

        double dtmps, dtmpe;
        dtmps=pInfo.dtmpsat; 

        m_yiConn.GetJieQiDate(pInfo.Gda2[0],(short)2,true, nTemp );//获取立春的公历时间
        dtmpe=m_yiConn.Cal2Julian( nTemp );

        t1=nTemp[0];

        //若还未过立春，则循前一年
        if(dtmps<dtmpe){t1--;}

        pInfo.Gz[0]=(short)((t1+897+6000)%60);//算年干支

        //********************
        // 计算月柱
        //********************
        t2=m_yiConn.GetYue_SanJieQi(pInfo.Gda2,iJieQi);
        t1=pInfo.Gz[0]%10;//取年干
        if(t1==0){t1=10;}
        if(t1>5){t1=t1-5;}
        t1=t1*2+1;
        t1=t1%10;

        t2=t2-3;//数月支
        if(t2<0){t2=t2+12;}
        t1=t1+t2;//t1为月干

        t1=t1%10;
        t2=(t2+3)%12;

        pInfo.Gz[1]=(short)m_yiConn.EncGanZhi((short)t1, (short)t2);//算月干支

        //********************
        // 计算日柱
        //********************
        pInfo.Gz[2]=(short)m_yiConn.GetRiZhu(pInfo.Gda);
        
        //若行运时间为23:00～24:00 则推到下一个时段
        if(pInfo.Gda[3]==23)
        {
        	pInfo.Gz[2]=(short)((pInfo.Gz[2]+1)%60);
        }

        //********************
        // 计算时柱
        //********************
        t1=pInfo.Gz[2]%10;//取日干支
        t2=pInfo.Gda[3];//取小时
        if(t1==0){t1=5;}
        //小时为单时 则跳到下一时段 如 11:00～13:00 当做下一个时段即12:00-14:00计
        if(t2%2==1){t2=(t2+1)%24;}
        t1=t1*2-1+t2/2;t1=t1%10;//算时干支
        t2=(t2/2+1)%12;//算时支
        //求得时柱
        t1=m_yiConn.EncGanZhi((short)t1, (short)t2);
        pInfo.Gz[3]=(short)t1;

        nTemp=null;iJieQi=null;
        return;
	}
	/**
	 * iRet must hold at least 3 entries. Each pair test is symmetric, so the order of pOne and
	 * pTwo does not matter.
	 */
	private void HeNumber(TBasicStruct pOne,TBasicStruct pTwo,int iStyle,short[] iRet)
	{
		int t1,t2;
		// 求六合
		iRet[0]=-1;
		// 地冲则不合
		t1=(pOne.ganZhi%12)-(pTwo.ganZhi%12)+12;
		// When the branches clash (difference 6 mod 12), no result is set and the value stays -1.
		// Adding 12 keeps t1 from going negative.
		if(t1%12!=6)
		{
			t1=0;t2=0;
			if(iStyle==0){ t1=pOne.yun+pTwo.yun; }
			else{ t1=pOne.wu+pTwo.wu; }

			// Only sums of 5, 10 or 15 match; any other sum leaves -1.
			if(t1==5){ iRet[0]=0; }
			if(t1==10){ iRet[0]=1; }
			if(t1==15){ iRet[0]=2; }
		}
		
		// 求相克 相破 相害
		iRet[1]=-1;
		t1=(pOne.ganZhi%12)-(pTwo.ganZhi%12)+12;
		if(t1%12!=6)//地冲则不相克、相破、相害
		{
			t1=0;t2=0;
			if(iStyle==0){t1=pOne.yun;t2=pTwo.yun;}
			else{t1=pOne.wu;t2=pTwo.wu;}
			//相 克(水克火…)
			if((t1==1&&t2==6)||(t1==6&&t2==1)){iRet[1]=0;}
			if((t1==2&&t2==7)||(t1==7&&t2==2)){iRet[1]=2;}
			if((t1==3&&t2==8)||(t1==8&&t2==3)){iRet[1]=1;}
			if((t1==4&&t2==9)||(t1==9&&t2==4)){iRet[1]=4;}
		}

		// 相 刑(寅巳申三刑,丑戌未三刑及其自身相刑)
		iRet[2]=-1;
		// iRet[2] is set only when iStyle is not 1. Inside, the wu fields are read only for styles
		// other than 0 and 1.
		if(iStyle!=1)
		{
			t1=(pOne.ganZhi%12)-(pTwo.ganZhi%12)+12;
			if(t1%12!=6)//地冲则不相克、刑
			{
				t1=0;t2=0;
				if(iStyle==0){t1=pOne.yun;t2=pTwo.yun;}
				else{t1=pOne.wu;t2=pTwo.wu;}
				
				if((t1==1&&t2==3)||(t1==3&&t2==1)){iRet[2]=1;}
				if((t1==2&&t2==4)||(t1==4&&t2==2)){iRet[2]=1;}
				if((t1==4&&t2==6)||(t1==6&&t2==4)){iRet[2]=1;}
				if((t1==7&&t2==9)||(t1==9&&t2==7)){iRet[2]=1;}
			}
		}
		return;
	}
	/**
	 * iRet must hold 2 entries. Both stay 0 when no IQinYuan row holds both values.
	 */
	private void IsQinYuan(int gOne,int gTwo,short[] iRet)
	{
		boolean bFlag=false;

		iRet[0]=0;iRet[1]=0;

		// The search stops at the first row holding both values. If a row holds gOne without gTwo,
		// the search goes on to later rows.
		for(int i=0;i<8&&bFlag==false;i++)
		{
		   for(int j=0;j<14&&bFlag==false;j++)
		   {
			   //找第一个人的地仓
			   if(IQinYuan[i][j]==gOne)
			   {
				  for(int k=0;k<14&&bFlag==false;k++)			  
				  {
					 //找第二个人的地仓
					 if(IQinYuan[i][k]==gTwo)
					 {
						 //找第一个人对应的主从
						 if(j==0){iRet[0]=1;}
						 if(j==1){iRet[0]=2;}
						 // Column 0 maps to 1, column 1 to 2, columns 2-7 to 3, and columns 8-13
						 // to 4.
						 if(j>=2&&j<=7){iRet[0]=3;}
						 if(j>=8){iRet[0]=4;}
						 //找第二个人对应的主从
						 if(k==0){iRet[1]=1;}
						 if(k==1){iRet[1]=2;}
						 if(k>=2&&k<=7){iRet[1]=3;}
						 if(k>=8){iRet[1]=4;}

						 bFlag=true;
					 }
				  }
			   }
			   
		   }
		}
		return;		
	}
}
