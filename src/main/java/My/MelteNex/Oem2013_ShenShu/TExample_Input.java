/*
 * Input record of direction codes with matching gua codes, flags, two yun values, a five-short
 * date and a 101-char record buffer. ZeroData marks the optional slots as unset and clears the
 * flags and text. CopyData copies every field element by element, so the two instances never share
 * arrays.
 */
package My.MelteNex.Oem2013_ShenShu;

class TExample_Input
{
	short[] iFuZhu = new short[9];
	short[] iXianMing = new short[3];
	short zuo;
	short zuoGua;

	short[] laiLong = new short[3];
	short[] laiLongGua = new short[3];

	short[] laiShui = new short[3];
	short[] laiShuiGua = new short[3];

	short[] quShui = new short[3];
	short[] quShuiGua = new short[3];

	short[] feng = new short[3];
	short[] fengGua = new short[3];
	
	boolean bUseRiKe;
	boolean nlOrgl, nlRun;
	short iTianYun;
	short iDiYun;
	short[] gDate = new short[5];
	char[] cRecord = new char[101];
	
	public void ZeroData(){
		int i;
		// -1 marks an empty slot, distinct from a real code 0. zuo and zuoGua are set to 0
		// instead, and gDate is left unchanged.
		for(i=0;i<9;i++) iFuZhu[i]=-1;
		for(i=0;i<3;i++)
		{
			iXianMing[i]=-1;
			laiLong[i]=-1;
			laiLongGua[i]=-1;
			laiShui[i]=-1;
			laiShuiGua[i]=-1;
			quShui[i]=-1;
			quShuiGua[i]=-1;
			feng[i]=-1;
			fengGua[i]=-1;
		}
		// All 101 record characters become '\0'.
		for(i=0;i<101;i++) cRecord[i]=0;
		zuo=0;
		zuoGua=0;

		bUseRiKe=false;
		nlOrgl=false;
		nlRun=false;

		iTianYun=-1;
		iDiYun=-1;
	}
	
	public void CopyData(TExample_Input pIn)
    {
		int i;
		for(i=0;i<101;i++) cRecord[i]=pIn.cRecord[i];
		for(i=0;i<9;i++)
		{
			iFuZhu[i]=pIn.iFuZhu[i];
			// gDate has only 5 elements, so inside this nine-step loop it is copied only for i
			// below 5.
			if(i<5) gDate[i]=pIn.gDate[i];
		}
		for (i = 0; i < 3; i++)
		{
			iXianMing[i]=pIn.iXianMing[i];
			laiLong[i]=pIn.laiLong[i];
			laiLongGua[i]=pIn.laiLongGua[i];
			laiShui[i]=pIn.laiShui[i];
			laiShuiGua[i]=pIn.laiShuiGua[i];
			quShui[i]=pIn.quShui[i];
			quShuiGua[i]=pIn.quShuiGua[i];
			feng[i]=pIn.feng[i];
			fengGua[i]=pIn.fengGua[i];
		}
		zuo=pIn.zuo;
		zuoGua=pIn.zuoGua;

		bUseRiKe=pIn.bUseRiKe;
		nlOrgl=pIn.nlOrgl;
		nlRun=pIn.nlRun;

		iTianYun=pIn.iTianYun;
		iDiYun=pIn.iDiYun;
	}
}
