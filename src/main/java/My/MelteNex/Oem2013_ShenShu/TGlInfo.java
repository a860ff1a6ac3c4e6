/*
 * Serializable record of fixed-length char buffers, a date, a location and gua bytes. Every field
 * is a primitive or a primitive array, so default Java serialization handles it without extra
 * code.
 */
package My.MelteNex.Oem2013_ShenShu;

import java.io.Serializable;

class TGlInfo implements Serializable{
	boolean sex;
	char[]   className = new char[7];
	char[]   name = new char[6];
	char[]   lei = new char[21];
	char[] strshi = new char[5];
	short        shengNian;
	short[]      date = new short[5];
	boolean nlorgl, nlrun;
	short        sheng, shi;
	byte        iStyle;
	float jingdu, weidu;
	byte          yong;
	char[] zg=new char[7];
	char[] bg=new char[7];     //占过的卦。如：天地否
	char[] diname=new char[21];
	byte guaIndex;             //本卦的index
}
