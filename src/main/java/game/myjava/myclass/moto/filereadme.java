/*
 * Loads a UTF-8 class-path resource under "src/" into a fixed array of lines and serves it in
 * chunks: readLine returns at most page characters per call, keeps the rest of a long line in mae,
 * and returns the end field once all lines are used. loadfile builds the path from DIR, the name
 * and KAKU, then reads on the calling thread, so the lines are ready when it returns.
 */
package game.myjava.myclass.moto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class filereadme extends Thread{

	public static void main(String args[]){
	}
	
	Thread thread;
	String mae="";
    String s;
    
    
    String[] txt;
    int page=0;
    int index=0;
    int IMAX=0;
    
    String KAKU=".txt";
    String DIR;
    String baseUrl;
    String filename="";
    public String end="end";
	
	public filereadme(String dir,String tname){
    	super(tname);
    	DIR=dir;
    	index=0;
	this.page=20;
    	txt=new String[1000];
    	start();
    }
	public filereadme(String dir,String tname,int page,int size){
    	super(tname);
    	DIR=dir;
    	index=0;
    	// Page is kept within 1..300: zero or less becomes 100, and 300 or more becomes 300.
    	if(page<=0){page=100;}
    	else if(page>=300){page=300;}
    	this.page=page;
    	txt=new String[size];
    }
	public filereadme(String dir,String tname,int page,int size,String KAKU){
    	super(tname);
    	DIR=dir;
    	this.KAKU=KAKU;
    	index=0;
    	
    	if(page<=0){page=100;}
    	else if(page>=300){page=300;}
    	this.page=page;
    	txt=new String[size];
    	this.start();
    }
	public synchronized void run(){
		try {
			if(filename.length()>0){
				sys("[run]opengo:"+filename);
				mae="";
				for(int i=0;i<txt.length;i++){txt[i]="";}
				InputStream is = getClass().getClassLoader().getResourceAsStream("src/"+filename);
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

				int i = 0;
				while( ((s = br.readLine()) != null) && (i < txt.length) ){
					txt[i]=s;
					i++;
				}
				IMAX = i;
				index=0;
				sys("[run]"+IMAX+"/"+txt.length);
				br.close( );
				is.close();
				filename="";
				fflag=false;
			}
		} catch (IOException e) {
			sys("ファイルがひらけません。\n"+e);
		}
    }
	public void loadfile(String filename){
		fflag=true;
		this.filename=DIR+filename+KAKU;
		sys("load :"+this.filename);
		run();
	}
	public void setLoad(){
		fflag=true;
	}
	public boolean load(){
		return fflag;
	}
	/**
	 * Static, so every instance shares it: load() on one reader reports a load running in any
	 * reader.
	 */
	public static boolean fflag=false;
    public static synchronized String maeset(String m,int page){
		// A line exactly page characters long leaves "", so it comes out whole in one call.
		if(m.length()>=page){m=m.substring(page,m.length());}
		else{m="";}
		return m;
    }
    public synchronized String readLine(){
    	sys("テキスト読み込み！"+index+"/"+txt[index]+"/"+IMAX);
    	// For a 70-character line with page 30, three calls return characters 0-29, 30-59 and
    	// 60-69, and each call cuts its chunk by subtracting the remainder's length.
    	if(mae.length()!=0){
    		sys("前表示"+mae);
    		s=mae; mae=maeset(mae,page);
    		s=s.substring(0,s.length()-mae.length());
    	}
    	else if(index<IMAX){
    		s=txt[index];
    		sys(index+"通常読み込み\n"+s);
    		index++;
    		
    		mae=maeset(s,page);
    		s=s.substring(0,s.length()-mae.length());
    	}
    	else{
    		sys("終了");
    		s=end;
    	}
    	return s;
    }
	
	public void syokika_index(){index=0;}
	public int index(){return index;}
	public void sys(String str){ System.out.println("[filereadme]"+str);}
	public String end(){return end;}
}
