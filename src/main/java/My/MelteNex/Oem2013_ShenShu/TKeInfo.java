/*
 * Holds a 64 by 3 byte table, several gz shorts each paired with a TBasicStruct, and an embedded
 * TExampleInfo. The constructor creates every object field, so none is null after construction.
 */
package My.MelteNex.Oem2013_ShenShu;

class TKeInfo{
	
	byte            iShu[][]=new byte[64][3];
	short           shanGz;    //山
	short           zhuGz;     //主
	short           yuanChen;  //元辰
	short           shanXieGz;
	TExampleInfo em;
	TBasicStruct shanEx;
	TBasicStruct zhuEx;
	TBasicStruct yuanChenEx;
	TBasicStruct shanXieEx;
	short           Gz[]=new short[4];
	TBasicStruct GzEx[]=new TBasicStruct[4];
	
	public TKeInfo(){
		em=new TExampleInfo();
		shanEx=new TBasicStruct();
		zhuEx=new TBasicStruct();
		yuanChenEx=new TBasicStruct();
		for(int i=0;i<4;i++) GzEx[i]=new TBasicStruct();
		shanXieEx=new TBasicStruct();
	}
}
