/*
 * Gathers one reading's data: byte tables such as zYao and bYao (3 by 6) and wuShen (2 by 5),
 * three TGuaXiang, five TLiuQinInfo plus separate shi and ying entries. The constructor creates
 * every object slot, while the primitive arrays start zeroed.
 */
package My.MelteNex.Oem2013_ShenShu;

class TGuaInfo{
	byte             yong;
	byte             yFlag;
	byte             yZhi;
	byte             zYao[][]=new byte[3][6];
	byte            bYao[][]=new byte[3][6];
	byte            wuShen[][]=new byte[2][5];
	byte            dongCount;
	TGuaXiang[]   gua=new TGuaXiang[3];
	int[][]         fuShen=new int[2][2];
	byte            riKong[]=new byte[2];
	byte            guaShen;
	byte            guaYin[]=new byte[2];
	short             Gz[] = new short[5];
	TLiuQinInfo[] liuQin=new TLiuQinInfo[5];
	TLiuQinInfo shi;
	TLiuQinInfo ying;
	byte            nianMing;
	byte             liuShen[] = new byte[6];
	
	public TGuaInfo(){
		// A single loop over 5 fills liuQin. The i<3 guard fills the three gua slots.
		for(int i=0;i<5;i++){
			liuQin[i]=new TLiuQinInfo();
			if(i<3) gua[i]=new TGuaXiang();
		}
		shi=new TLiuQinInfo();
		ying=new TLiuQinInfo();
	}
}
