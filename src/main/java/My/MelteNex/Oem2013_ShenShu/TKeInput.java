/*
 * Input record of names, date, location, selection ints and an embedded TExample_Input. ZeroData
 * resets only iStyle, the three char buffers and eIn, leaving date, sex, coordinates and the
 * selections unchanged. CopyData copies every field, including eIn by value.
 */
package My.MelteNex.Oem2013_ShenShu;

class TKeInput
{
	char[] name = new char[6];
	char[] className = new char[7];  
	short[] date = new short[5];
	boolean nlorgl, nlrun;  
	
	short sheng, shi;  
	float jingdu, weidu;   
	byte   iStyle;    
	boolean sex;   
	float ztd;
	int       shengNian;  
	int       shan;
	
	int s_yun, s_shan, s_gua, s_baFang;
	
	int s_guaInd;
	int s_iSel;
	
	int gua;
	
	char[] diname = new char[31];
	
	TExample_Input eIn = new TExample_Input();
	
	public void ZeroData(){
		iStyle=0;
		// The loop runs to 31, the length of diname. The i<7 and i<6 guards match the lengths of
		// className and name.
		for(int i=0;i<31;i++){
			if(i<7){
				className[i]=0;
			}
			if(i<6){
				name[i]=0;
			}
			diname[i]=0;
		}
		eIn.ZeroData();
	}
	
	public void CopyData(TKeInput pIn){
  	  iStyle=pIn.iStyle;
  	  ztd=pIn.ztd;

  	  for(int i=0;i<31;i++){
  		  if(i<7) className[i]=pIn.className[i];
  		  if(i<6) name[i]=pIn.name[i];
  		  // date has 5 elements, hence the i<5 guard inside the 31-step loop.
  		  if(i<5) date[i]=pIn.date[i];
  		  diname[i]=pIn.diname[i];
  	  }
  	  nlorgl=pIn.nlorgl;
  	  nlrun=pIn.nlrun;
  	  sheng=pIn.sheng;
  	  shi=pIn.shi;
  	  jingdu=pIn.jingdu;
  	  weidu=pIn.weidu;
  	  sex=pIn.sex;
  	  shengNian=pIn.shengNian;
  	  shan=pIn.shan;
  	  gua=pIn.gua;
  	  s_yun=pIn.s_yun;
  	  s_shan=pIn.s_shan;
  	  s_gua=pIn.s_gua;
  	  s_baFang=pIn.s_baFang;
  	  s_iSel=pIn.s_iSel;
  	  s_guaInd=pIn.s_guaInd;
  	  // Delegating to eIn.CopyData copies values rather than sharing the other instance's
  	  // TExample_Input.
  	  eIn.CopyData(pIn.eIn);
	}
}
