/*
 * Plain record of a seven-char yao buffer, a two-byte cGua and five byte fields. It has no
 * methods.
 */
package My.MelteNex.Oem2013_ShenShu;

class TGuaXiang{	
	char[] yao = new char[7];
	byte   index;
	byte[] cGua = new byte[2];
	byte   wXing;
	byte   shi;
	byte   ying;
	byte   gIndex;
}
