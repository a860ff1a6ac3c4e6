/*
 * Per-relation record of byte codes and an int score. There are no methods.
 */
package My.MelteNex.Oem2013_ShenShu;

class TLiuQinInfo{
	byte index;      //所在的16卦中具体的卦的index
	byte zhi;
	byte wuXing;
	byte yao;       //0 已爻，1，2，3    世
	byte huaChu;    //0，1：化进化退或冲穴
	byte count;
	byte state;     //0：空；1：破；2：入墓；3：旺；4：相；5：有气；6：无气；7：休，8：空亡，9：日冲，10：日合，
	int score;
}
