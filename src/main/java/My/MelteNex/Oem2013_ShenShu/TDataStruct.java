/*
 * Plain record of fixed-length char buffers, a five-short date, coordinates, byte selections and
 * an embedded TExample_Input created with it. There are no methods, so callers read and write the
 * fields directly.
 */
package My.MelteNex.Oem2013_ShenShu;

class TDataStruct
{
	char[] name = new char[6];
	char[] className = new char[7];
	boolean sex;
	short[] date = new short[5];
	boolean nlorgl,nlrun;
	int tagL1,tagL2;
	char[] tagText = new char[501];
	char[] event = new char[21];
	float jingdu, weidu;
	short sheng, shi,shiqu;
	char[] diname = new char[31];
	byte s_gua;
	byte s_yun;
	byte s_shan;
	byte s_guaInd;
	float ztd;
	char[] tagCh1=new char[10];
	char[] tagCh2=new char[10];
	int ind;
	TExample_Input eIn=new TExample_Input();
	byte del,iStyle;
	
}
