/*
 * Holds a gua byte, a short xiangGua and six TBasicStruct entries, which the constructor creates
 * so none starts as null.
 */
package My.MelteNex.Oem2013_ShenShu;

class TChouGuaInfo{
	byte            gua;
	short            xiangGua;
	TBasicStruct[] chouEx = new TBasicStruct[6];
	
	public TChouGuaInfo(){
		for(int i=0;i<6;i++) chouEx[i]=new TBasicStruct();
	}
}
