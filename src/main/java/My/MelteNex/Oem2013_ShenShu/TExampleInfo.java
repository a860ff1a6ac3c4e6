/*
 * Pairs short code arrays with matching TBasicStruct arrays: fuZhu has 9, Gz has 4, and xianMing,
 * laiLong, laiShui, quShui and feng have 3 each, plus single zuoShan and xiangShou structs. The
 * constructor fills every struct slot, so callers can write into them without null checks. Gda,
 * Nda and Gda2 are plain five-element short arrays.
 */
package My.MelteNex.Oem2013_ShenShu;

class TExampleInfo{
	short zuoShanGz;        //坐山向首
	short[] fuZhuGz = new short[9];

	short[] xianMingGz = new short[3];

	short[] laiLongGz = new short[3];

	short[] laiShuiGz = new short[3];

	short[] quShuiGz = new short[3];

	short[] fengGz = new short[3];

	double dtmpsat;
	TBasicStruct[] fuZhuEx = new TBasicStruct[9];

	TBasicStruct[] xianMingEx = new TBasicStruct[3];

	TBasicStruct zuoShanEx;

	TBasicStruct xiangShouEx;

	TBasicStruct[] laiLongEx = new TBasicStruct[3];

	TBasicStruct[] laiShuiEx = new TBasicStruct[3];

	TBasicStruct[] quShuiEx = new TBasicStruct[3];

	TBasicStruct[] fengEx = new TBasicStruct[3];

    short[] Gz = new short[4];

    short[] Gda = new short[5];

    short[] Nda = new short[5];
    
    short[] Gda2 = new short[5];

    TBasicStruct[] GzEx = new TBasicStruct[4];
    
    public TExampleInfo() {
    	zuoShanEx = new TBasicStruct();
    	xiangShouEx = new TBasicStruct();
 	   // One loop over 9 fills every array. The i<4 and i<3 guards match the shorter array
 	   // lengths; for example, at i=5 only fuZhuEx[5] is created. Resizing an array means changing
 	   // its guard here.
 	   for(int i=0;i<9;i++){ 
  		 fuZhuEx[i]=new TBasicStruct();
  		 if(i<4) GzEx[i]=new TBasicStruct();
  		 if(i<3){
  			 xianMingEx[i]=new TBasicStruct();
  			 laiLongEx[i]=new TBasicStruct();
  			 laiShuiEx[i]=new TBasicStruct();
  			 quShuiEx[i]=new TBasicStruct();
  			 fengEx[i]=new TBasicStruct();
  		 }
  	   }
    }
}
