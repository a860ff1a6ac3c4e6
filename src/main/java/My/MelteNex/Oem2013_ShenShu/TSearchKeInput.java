/*
 * Search settings made of four TBasicSearch groups with a match mode, shengNian, shan, gua, iYear
 * and iDate. The constructor creates the groups. init resets only the groups, leaving bAll and the
 * ints unchanged. CopyData copies every field, copying groups by value.
 */
package My.MelteNex.Oem2013_ShenShu;

class TSearchKeInput{
	TBasicSearch ri,zhuRi,zhuShan,shanRi;
	byte bAll;	//0:全部匹配，1：一项匹配，2：二项匹配	
	int shengNian;  
	int   shan;
	int gua;
	int iYear, iDate;	
	
	public TSearchKeInput(){
		ri=new TBasicSearch();
		zhuRi=new TBasicSearch();
		zhuShan=new TBasicSearch();
		shanRi=new TBasicSearch();
	}
	
	public void init(){
		ri.init();
		zhuRi.init();
		zhuShan.init();
		shanRi.init();
	}
	
	public void CopyData(TSearchKeInput in){
		ri.CopyData(in.ri);
		zhuRi.CopyData(in.zhuRi);
		zhuShan.CopyData(in.zhuShan);
		shanRi.CopyData(in.shanRi);
		bAll=in.bAll;
		shengNian = in.shengNian;
		shan = in.shan;
		gua = in.gua;
		iYear = in.iYear;
		iDate = in.iDate;
	}
}
