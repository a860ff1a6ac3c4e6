/*
 * One group of search conditions: seven boolean flags plus a direction byte, a condition count and
 * a selection index. init resets everything to false or 0. CopyData overwrites every field with
 * another instance's values.
 */
package My.MelteNex.Oem2013_ShenShu;

class TBasicSearch
{
	boolean tShu;       //天书
	boolean hShu;       //河树
	boolean hCheng;     //河乘
	boolean xTong;      //像通
	boolean qYuan;      //奇缘
	boolean dJie;       //大劫
	boolean sKe;        //顺课
	byte bStyle;     //0逆选，1顺选
	byte iCount;     //有条件的数量
	byte iSelInd;
	
	public void init()
	{
		tShu = false;
		hShu = false;
		hCheng = false;
		xTong = false;
		qYuan = false;
		dJie = false;
		sKe = false;
		bStyle = 0;
		iCount=0;
		iSelInd=0;
	}
	
	/**
	 * Copies all ten fields. A null pIn throws NullPointerException.
	 */
	public void CopyData(TBasicSearch pIn)
    {
		tShu = pIn.tShu;
		hShu = pIn.hShu;
		hCheng = pIn.hCheng;
		xTong = pIn.xTong;
		qYuan = pIn.qYuan;
		dJie = pIn.dJie;
		sKe = pIn.sKe;
		bStyle = pIn.bStyle;
		iCount = pIn.iCount;
		iSelInd = pIn.iSelInd;

    }
}
