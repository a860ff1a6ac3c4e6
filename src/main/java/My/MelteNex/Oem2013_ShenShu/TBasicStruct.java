/*
 * Small record of five byte codes. CopyData copies all five from another instance, so the two
 * records stay separate objects with equal values.
 */
package My.MelteNex.Oem2013_ShenShu;

class TBasicStruct{
	    byte ganZhi;     //干支
	    byte wu;         //五行
	    byte gua;        //具体的卦
	    byte yun;
	    byte gong;
	    
	    void CopyData(TBasicStruct pIn){
	    	ganZhi=pIn.ganZhi;
	    	wu=pIn.wu;
	    	gua=pIn.gua;
	    	yun=pIn.yun;
	    	gong=pIn.gong;
	    }
}
