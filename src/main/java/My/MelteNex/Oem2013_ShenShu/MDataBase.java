/*
 * Stores TDataStruct records in a flat .dat file, one 2203-byte slot per record, where a record's
 * ID is its slot number (byte offset divided by D_LEN). Create sets m_path and has to run before
 * any other method. Each public operation then opens the file, seeks to ID*D_LEN and encodes or
 * decodes through the private WriteData/ReadData pair, which share the m_hFile handle and the
 * m_buf scratch buffer. Deleting a record only sets its del flag, so the other slots keep their
 * IDs. Batch reads keep one handle open from BatchRead_Start to BatchRead_End.
 */
package My.MelteNex.Oem2013_ShenShu;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MDataBase {
	/**
	 * Sum of every field size WriteData writes: 4+1 for ind and del, 18 for name, 21 for
	 * className, on through 303 for cRecord and 4 for the last two shorts. Changing the layout
	 * means changing this constant, WriteData and ReadData together.
	 */
	private static final int D_LEN=2203;//当前版本数据长度
	public static final String Fstyle[]={"m_shenshu"};
	public String m_appPath;//程序路径
	public String m_path;//文件全路径
	/**
	 * Scratch record that DelData and SearchData read into; each call overwrites it.
	 */
	private TDataStruct m_data=new TDataStruct();//记录变量
	private RandomAccessFile m_hFile=null;//文件句柄
	/**
	 * Scratch space for encoding and decoding text fields, large enough for the biggest one,
	 * tagText's 1503 bytes.
	 */
	private byte m_buf[]=new byte[1510];
	/**
	 * Set by BatchRead_Start. It is -1 if the file could not be opened, which makes every
	 * BatchReadData call return false.
	 */
	private int m_iTotal;//批量读时候，读入数据的总数
	
	public MDataBase()
	{
		
	}	
	public void Create(String path,byte fstyle)//创建文件，不存在则创建
	{
		m_appPath=new String(path);
		m_path=new String(m_appPath);
		// path is joined to the name with no separator, so it must already end with one; fstyle
		// indexes Fstyle, whose only entry is at 0.
		m_path+=Fstyle[fstyle];
		m_path+=".dat";
		File fi=new File(m_path); 
		// An existing file is left untouched, so its records survive.
		if(!fi.exists())
		{
			try
			{
				m_hFile = new RandomAccessFile(m_path, "rw");
				m_hFile.setLength(0);
				m_hFile.close();
			}
			catch(Exception e)
			{
						
			}
		}
	}
	
	public void Create(String path)//创建备份文件，已存在则清空 备份专用
	{
		m_appPath=new String(path);
		m_path=new String(m_appPath);
		// Unlike the other overload, an existing backup file is truncated to zero length.
		m_path+="bk1234.dat";
		try
		{
			m_hFile = new RandomAccessFile(m_path, "rw");
			m_hFile.setLength(0);
			m_hFile.close();
		}
		catch(Exception e)
		{
					
		}
	}
	
	public int AddData(TDataStruct pdata)
//加记录, 成功返回记录ID,失败返回-1
	{
		int i=-1;
		try
		{
			m_hFile = new RandomAccessFile(m_path, "rw");
			// Example: a 4406-byte file holds slots 0 and 1, so the new record gets ID 2 and is
			// written at offset 4406.
			i=(int)m_hFile.length();
			pdata.ind=i/D_LEN;
			pdata.del=0;
			m_hFile.seek(i);
			WriteData(pdata);
			m_hFile.close();
		}
		catch(Exception e)
		{
			pdata.ind=-1;
			// A record written only in part is cut off again, so the later records keep their slots.
			if(i>=0)
			{
				try { m_hFile.setLength(i); m_hFile.close(); }
				catch(Exception e2) { }
			}
		}
		
		return pdata.ind;
	}
	
	public void DelData(int index)
//根据Id删除记录
	{
		try
		{
			int idpos=index*D_LEN;
			m_hFile = new RandomAccessFile(m_path, "rw");
			int i=(int)m_hFile.length();
			i/=D_LEN;
			// An ID outside the stored slots returns quietly with nothing changed.
			if(index<0 || index>=i)
			{
				m_hFile.close();
				return;
			}
			m_hFile.seek(idpos);
			// The whole record is read and written back just to change del, because WriteData only
			// writes complete records.
			ReadData(m_data);
			m_data.del=1;
			m_hFile.seek(idpos);
			WriteData(m_data);
			m_hFile.close();		
		}
		catch(Exception e)
		{
							
		}
	}	
	
	public boolean ReadData(int index,TDataStruct pdata)
//根据id读取记录
	{
		int idpos=index*D_LEN;
		try
		{
			m_hFile = new RandomAccessFile(m_path, "rw");
			int i=(int)m_hFile.length();
			i/=D_LEN;
			if(index<0 || index>=i)
			{
				m_hFile.close();
				return false;
			}
			m_hFile.seek(idpos);
			ReadData(pdata);
			m_hFile.close();
		}
		catch(Exception e)
		{
			return false;
		}
		// Returns false for an out-of-range ID, for a file that cannot be read and for a record
		// flagged deleted.
		if(pdata.del==0)return true;
		return false;
	}
	
	public void BatchRead_Start()//开始批量读
	{
		try
		{
			m_hFile = new RandomAccessFile(m_path, "rw");
			// The handle stays open for BatchReadData and is closed only by BatchRead_End.
			m_iTotal=(int)(m_hFile.length()/D_LEN);			
		}
		catch(Exception e)
		{
			m_iTotal=-1;					
		}
	}
	
	public void BatchRead_End()//结束批量读
	{
		try
		{
			m_hFile.close();			
		}
		catch(Exception e)
		{						
		}
	}
	
	public boolean BatchReadData(long id,TDataStruct pdata)//批量读
	{
		int idpos=(int)(id*D_LEN);
		if(id>=0 && id<m_iTotal)
		{
			try
			{
				// Seeks on every call, so ids may be read in any order while the batch handle is
				// open.
				m_hFile.seek(idpos);
				ReadData(pdata);
			}
			catch(Exception e)
			{
				return false;
			}
			if(pdata.del==0)return true;
		}
		return false;
	}
	
	public void EditData(int index, TDataStruct pdata)
//修改记录,根据id修改记录, pdata需要保存记录, id = pdata.ind;
	{
		int idpos=index*D_LEN;
		try
		{
			m_hFile = new RandomAccessFile(m_path, "rw");
			// There is no range check: the record goes wherever index points, and the ID stored in
			// it is pdata.ind as given, not index.
			m_hFile.seek(idpos);
			WriteData(pdata);
			m_hFile.close();
		}
		catch(Exception e)
		{
							
		}
	}	
	
	public int GetRecordCount()
//获得当前文件内记录总数,出错返回-1
	{
		int i;
		try
		{

			m_hFile = new RandomAccessFile(m_path, "rw");
			// Integer division drops a trailing partial slot: 4500 bytes give 2 records.
			i=(int)(m_hFile.length()/D_LEN);
			m_hFile.close();
		}
		catch(Exception e)
		{
			i=-1;			
		}
		return i;		
	}
	
	public void DelAllFile()
//删除记录内本文件
	{
		try
		{
			File fi=new File(m_path);
			// Later calls that open the file in "rw" mode create it again, empty.
			fi.delete();
		}
		catch(Exception e)
		{
							
		}
	}
	
	public int SearchData(TSearchData sdata,int []idVec)
//查找符合条件的记录,返回符合条件的记录总数,记录id保存在idVec数组内
	{
		int iCount=0;
		int iTotal=0;
		boolean bo;
		try
		{
			m_hFile = new RandomAccessFile(m_path, "rw");
			iTotal=(int)(m_hFile.length()/D_LEN);			
		}
		catch(Exception e)
		{
							
		}
		// The loop never seeks. A freshly opened file starts at offset 0 and each ReadData
		// advances exactly D_LEN, so pass i reads slot i. If opening failed, iTotal stays 0 and
		// nothing matches.
		for(int i=0;i<iTotal;i++)
		{
			ReadData(m_data);
			if(m_data.del==1) continue;
			bo=true;
			// Iname and Icname pick the text test: 0 skips it, 1 needs the trimmed search text to
			// occur inside the stored text, 2 needs the two to be equal.
			if(sdata.Iname>0)
			{
				if(sdata.Iname==1 && String.valueOf(m_data.name).trim().indexOf(
						String.valueOf(sdata.name).trim())<0)
					bo=false;
				if(sdata.Iname==2 && String.valueOf(m_data.name).trim().compareTo(String.valueOf(sdata.name).trim())!=0)
					bo=false;
			}
			if(sdata.Icname>0)
			{
				if(sdata.Icname==1 && String.valueOf(m_data.className).trim().indexOf(
						String.valueOf(sdata.cname).trim())<0)
					bo=false;
				if(sdata.Icname==2 && String.valueOf(m_data.className).trim().compareTo(String.valueOf(sdata.cname).trim())!=0)
					bo=false;
			}
			if(sdata.Bsex && m_data.sex!=sdata.sex) bo=false;
			// The range y1..y2 is inclusive. It is checked against date[0], or against
			// eIn.gDate[0] for records whose iStyle is 2.
			if(sdata.Bdate)
			{
				if(m_data.iStyle!=2)
				{
					if(m_data.date[0]<sdata.y1 || m_data.date[0]>sdata.y2) bo=false;
				}
				else
				{
					if(m_data.eIn.gDate[0]<sdata.y1 || m_data.eIn.gDate[0]>sdata.y2) bo=false;	
				}
			}
			//sdata.sheng==-1为全国 
			if(sdata.sheng!=-1 && m_data.sheng!=sdata.sheng)
			bo=false;
		if(bo)
		{
			// idVec must have room for every match; IDs are stored in ascending slot order.
			idVec[iCount]=i;
			iCount++;
		}
	}
	try
	{
		m_hFile.close();
	}
	catch(Exception e)
	{
						
	}
	
	return iCount;	
	}
	
	private void WriteData(TDataStruct data) throws IOException
	{
		try
		{
			int i;
			byte []buf;
			// Fields go out in a fixed order that ReadData mirrors exactly, and their sizes add up
			// to D_LEN.
			m_hFile.writeInt(data.ind);
			m_hFile.writeByte(data.del);
			// Each text field of N chars takes 3*N bytes. The first N chars are trimmed, encoded
			// with the platform default charset and zero-padded, so name keeps 6 chars in 18
			// bytes.
			for(i=0;i<18;i++) m_buf[i]=0;
			buf=String.valueOf(data.name,0,6).trim().getBytes();
			System.arraycopy(buf, 0, m_buf, 0, buf.length);
			m_hFile.write(m_buf, 0, 18);
			for(i=0;i<21;i++) m_buf[i]=0;
			buf=String.valueOf(data.className,0,7).trim().getBytes();
			System.arraycopy(buf, 0, m_buf, 0, buf.length);
			m_hFile.write(m_buf, 0, 21);						
			m_hFile.writeShort(data.date[0]);		
			m_hFile.writeShort(data.date[1]);
			m_hFile.writeShort(data.date[2]);
			m_hFile.writeShort(data.date[3]);
			m_hFile.writeShort(data.date[4]);
			m_hFile.writeBoolean(data.nlorgl);
			m_hFile.writeBoolean(data.nlrun);
			m_hFile.writeBoolean(data.sex);
			m_hFile.writeShort(data.sheng);
			m_hFile.writeShort(data.shi);
			m_hFile.writeShort(data.shiqu);
			m_hFile.writeFloat(data.jingdu);
			m_hFile.writeFloat(data.weidu);
			for(i=0;i<1503;i++)m_buf[i]=0;
			buf=String.valueOf(data.tagText,0,501).trim().getBytes();
			System.arraycopy(buf, 0, m_buf, 0, buf.length);
			m_hFile.write(m_buf,0,1503);
			for(i=0;i<63;i++)m_buf[i]=0;
			buf=String.valueOf(data.event,0,21).trim().getBytes();
			System.arraycopy(buf, 0, m_buf, 0, buf.length);
			m_hFile.write(m_buf, 0, 63);
			for(i=0;i<93;i++)m_buf[i]=0;
			buf=String.valueOf(data.diname,0,31).trim().getBytes();
			System.arraycopy(buf, 0, m_buf, 0, buf.length);
			m_hFile.write(m_buf, 0, 93);			
			m_hFile.writeInt(data.tagL1);
			m_hFile.writeInt(data.tagL2);
			for(i=0;i<30;i++)m_buf[i]=0;
			buf=String.valueOf(data.tagCh1,0,10).trim().getBytes();
			System.arraycopy(buf, 0, m_buf, 0, buf.length);
			m_hFile.write(m_buf,0,30);
			for(i=0;i<30;i++)m_buf[i]=0;
			buf=String.valueOf(data.tagCh2,0,10).trim().getBytes();
			System.arraycopy(buf, 0, m_buf, 0, buf.length);
			m_hFile.write(m_buf,0,30);
			
			// These five values are written as single bytes, so only their low 8 bits are stored.
			m_hFile.writeByte(data.s_yun);
			m_hFile.writeByte(data.s_shan);
			m_hFile.writeByte(data.s_gua);
			m_hFile.writeByte(data.s_guaInd);
			m_hFile.writeByte(data.iStyle);
			m_hFile.writeFloat(data.ztd);
			// Fixed-length arrays are written element by element; ReadData reads back the same
			// counts: 9 for iFuZhu, 5 for gDate and 3 for the others.
			for(i=0;i<9;i++)m_hFile.writeShort(data.eIn.iFuZhu[i]);
			for(i=0;i<3;i++)m_hFile.writeShort(data.eIn.iXianMing[i]);
			m_hFile.writeShort(data.eIn.zuo);
			m_hFile.writeShort(data.eIn.zuoGua);
			for(i=0;i<3;i++)m_hFile.writeShort(data.eIn.laiLong[i]);
			for(i=0;i<3;i++)m_hFile.writeShort(data.eIn.laiLongGua[i]);
			for(i=0;i<3;i++)m_hFile.writeShort(data.eIn.laiShui[i]);
			for(i=0;i<3;i++)m_hFile.writeShort(data.eIn.laiShuiGua[i]);
			for(i=0;i<3;i++)m_hFile.writeShort(data.eIn.quShui[i]);
			for(i=0;i<3;i++)m_hFile.writeShort(data.eIn.quShuiGua[i]);
			for(i=0;i<3;i++)m_hFile.writeShort(data.eIn.feng[i]);
			for(i=0;i<3;i++)m_hFile.writeShort(data.eIn.fengGua[i]);
			m_hFile.writeBoolean(data.eIn.bUseRiKe);
			for(i=0;i<5;i++)m_hFile.writeShort(data.eIn.gDate[i]);
			m_hFile.writeBoolean(data.eIn.nlOrgl);
			m_hFile.writeBoolean(data.eIn.nlRun);
			for(i=0;i<303;i++)m_buf[i]=0;
			buf=String.valueOf(data.eIn.cRecord,0,101).trim().getBytes();
			System.arraycopy(buf, 0, m_buf, 0, buf.length);
			m_hFile.write(m_buf, 0, 303);
			m_hFile.writeShort(data.eIn.iTianYun);
			m_hFile.writeShort(data.eIn.iDiYun);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw e; // the caller must not count a record that was not written
		}
	}
	private void ReadData(TDataStruct data)	
	{
		try
		{
			int i;
			String stmp;
			// Decodes one record from the current file position, which advances by D_LEN. An
			// IOException is only printed, which leaves the fields already read in data.
			data.ind=m_hFile.readInt();
			data.del=m_hFile.readByte();
			// The char array is cleared first and trim removes the zero padding, so only the
			// stored text is copied back and shorter text leaves zeros after it.
			for(i=0;i<6;i++)data.name[i]=0;
			m_hFile.read(m_buf, 0, 18);
			stmp=new String(m_buf,0,18).trim();
			stmp.getChars(0, stmp.length(), data.name, 0);
			for(i=0;i<7;i++)data.className[i]=0;
			m_hFile.read(m_buf, 0, 21);
			stmp=new String(m_buf,0,21).trim();
			stmp.getChars(0, stmp.length(), data.className, 0);
			data.date[0]=m_hFile.readShort();		
			data.date[1]=m_hFile.readShort();		
			data.date[2]=m_hFile.readShort();		
			data.date[3]=m_hFile.readShort();		
			data.date[4]=m_hFile.readShort();		
			data.nlorgl=m_hFile.readBoolean();
			data.nlrun=m_hFile.readBoolean();
			data.sex=m_hFile.readBoolean();
			data.sheng=m_hFile.readShort();
			data.shi=m_hFile.readShort();
			data.shiqu=m_hFile.readShort();
			data.jingdu=m_hFile.readFloat();
			data.weidu=m_hFile.readFloat();
			for(i=0;i<501;i++)data.tagText[i]=0;
			m_hFile.read(m_buf,0,1503);
			stmp=new String(m_buf,0,1503).trim();
			stmp.getChars(0,stmp.length(),data.tagText,0);
			for(i=0;i<21;i++)data.event[i]=0;
			m_hFile.read(m_buf, 0, 63);
			stmp=new String(m_buf,0,63).trim();
			stmp.getChars(0, stmp.length(), data.event, 0);
			for(i=0;i<31;i++)data.diname[i]=0;
			m_hFile.read(m_buf, 0, 93);
			stmp=new String(m_buf,0,93).trim();
			stmp.getChars(0, stmp.length(), data.diname, 0);		
			data.tagL1=m_hFile.readInt();
			data.tagL2=m_hFile.readInt();					
			for(i=0;i<10;i++)data.tagCh1[i]=0;
			m_hFile.read(m_buf,0,30);
			stmp=new String(m_buf,0,30).trim();
			stmp.getChars(0,stmp.length(),data.tagCh1,0);
			for(i=0;i<10;i++)data.tagCh2[i]=0;
			m_hFile.read(m_buf,0,30);
			stmp=new String(m_buf,0,30).trim();
			stmp.getChars(0,stmp.length(),data.tagCh2,0);		
			
			data.s_yun=m_hFile.readByte();
			data.s_shan=m_hFile.readByte();
			data.s_gua=m_hFile.readByte();
			data.s_guaInd=m_hFile.readByte();
			data.iStyle=m_hFile.readByte();
			// ztd follows the five single-byte fields, matching the order WriteData uses.
			data.ztd=m_hFile.readFloat();			
			for(i=0;i<9;i++)data.eIn.iFuZhu[i]=m_hFile.readShort();
			for(i=0;i<3;i++)data.eIn.iXianMing[i]=m_hFile.readShort();
			data.eIn.zuo=m_hFile.readShort();
			data.eIn.zuoGua=m_hFile.readShort();
			for(i=0;i<3;i++)data.eIn.laiLong[i]=m_hFile.readShort();
			for(i=0;i<3;i++)data.eIn.laiLongGua[i]=m_hFile.readShort();
			for(i=0;i<3;i++)data.eIn.laiShui[i]=m_hFile.readShort();
			for(i=0;i<3;i++)data.eIn.laiShuiGua[i]=m_hFile.readShort();
			for(i=0;i<3;i++)data.eIn.quShui[i]=m_hFile.readShort();
			for(i=0;i<3;i++)data.eIn.quShuiGua[i]=m_hFile.readShort();
			for(i=0;i<3;i++)data.eIn.feng[i]=m_hFile.readShort();
			for(i=0;i<3;i++)data.eIn.fengGua[i]=m_hFile.readShort();
			data.eIn.bUseRiKe=m_hFile.readBoolean();
			for(i=0;i<5;i++)data.eIn.gDate[i]=m_hFile.readShort();
			data.eIn.nlOrgl=m_hFile.readBoolean();
			data.eIn.nlRun=m_hFile.readBoolean();
			for(i=0;i<101;i++)data.eIn.cRecord[i]=0;
			m_hFile.read(m_buf, 0, 303);
			stmp=new String(m_buf,0,303).trim();
			stmp.getChars(0,stmp.length(),data.eIn.cRecord,0);
			// These last two shorts end the 2203-byte slot, leaving the position at the start of
			// the next record.
			data.eIn.iTianYun=m_hFile.readShort();
			data.eIn.iDiYun=m_hFile.readShort();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

}
