/*
 * Serializable search criteria: name, child name and event buffers, sex, a year range, a province,
 * three include flags and two booleans. ZeroData sets defaults, and the accessors read and write
 * single fields. The char-array setters keep the caller's own array, so the caller's later edits
 * show through and the length may differ from the default.
 */
package My.MelteNex.Oem2013_ShenShu;

import java.io.Serializable;

class TSearchData implements Serializable{
    char name[]=new char[6];    // 姓名
    char cname[] = new char[7]; // 小孩
    char event[] = new char[21];// 事件类别

    boolean sex;                        // 男:true 女:false
    short y1, y2;                       // 事件发生年代
    short sheng;                        // 省

    byte Iname;                         // 0查询必须包含姓名 1其他
    byte Icname;                        // 0查询必须包含小孩名字 1其他
    byte Ievent;                        // 0查询必须包含事件名称 1其他

    boolean Bsex;
    boolean Bdate;

    /**
     * Defaults: sex true, years 1950 to 2010, sheng 0, all three include flags 0, and Bsex and
     * Bdate false.
     */
    public void ZeroData(){
        // The loop runs to 21, the length of event. The i<7 and i<6 guards clear the shorter cname
        // and name buffers.
        for(int i=0;i<21;i++){
            event[i]=0;
            if(i<7) cname[i]=0;
            if(i<6) name[i]=0;
        }
        sex=true;
        y1=1950;
        y2=2010;
        sheng=0;
        Iname=0;
        Icname=0;
        Ievent=0;
        Bsex=false;
        Bdate=false;
    }

    /**
     * Stores the reference, not a copy. After setName(null), ZeroData throws NullPointerException
     * when it writes name[0].
     */
    public void setName(char[] buf){
        name=buf;
    }
    /**
     * Returns the internal array itself, so writes by the caller change this object.
     */
    public char[]  getName(){
        return name;
    }
    public void setCName(char[] buf){
        cname=buf;
    }
    public char[]  getCName(){
        return cname;
    }
    public void setEvent(char[] buf){
        event=buf;
    }
    public char[]  getEvent(){
        return event;
    }

    public void setSex(boolean sex){
        this.sex = sex;
    }
    public boolean getSex(){
        return sex;
    }
    public void setY1(short i){
        y1 = i;
    }
    public short getY1(){
        return y1;
    }
    public void setY2(short i){
        y2 = i;
    }
    public short getY2(){
        return y2;
    }
    public void setSheng(short i){
        sheng = i;
    }
    public short getSheng(){
        return sheng;
    }

    public void setIname(byte val){
        Iname = val;
    }
    public byte getIname(){
        return Iname;
    }
    public void setIcname(byte val){
        Icname = val;
    }
    public byte getIcname(){
        return Icname;
    }
    public void setIevent(byte val){
        Ievent = val;
    }
    public byte getIevent(){
        return Ievent;
    }

    public void setBsex(boolean val){
        Bsex = val;
    }
    public boolean getBsex(){
        return Bsex;
    }
    public void setBdate(boolean val){
        Bdate = val;
    }
    public boolean getBdate(){
        return Bdate;
    }

}
