/*
 * A game built on moto. setStart loads images and two reply tables, places five command buttons,
 * three labels for the chosen commands and a ● button, then starts moto's loop. In the game state
 * each command press fills the next of three slots in com, and ● hands them to jdg. jdg looks for
 * a matching row in the current ok group to change strtes and pick a reply, or else takes a line
 * from all. strtes reaching -100 or 100 opens the bad or good ending script. width, height, strtes
 * and other fields hide moto's fields of the same name, so code in moto keeps using moto's values.
 */
package game.myjava;

import game.myjava.myclass.moto.filereadme;
import game.myjava.myclass.moto.moto;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.JFrame;

public class sora extends moto
{
	Button ivebt=new Button("●");
	Button[] bt=new Button[5];
	Label[] lb=new Label[3];
	
	String say="";
	String[][][] ok=new String[5][5][5];
	String[][] all=new String[5][10];
	int[] allmax=new int[5];
	int allindex=0;
	int[] com={0,0,0};
	int comindex=0;
	int oda=0;
	/**
	 * An int that hides moto's int[] of the same name; here it holds the score that decides the
	 * endings.
	 */
	int strtes=0;
	final int badend=-100;
	final int end=100;
	
	
	
	int width=500;
	int height=300;
	
	int backIndex=0;
	Image[] backImage=new Image[11];
	BufferedImage[] img=new BufferedImage[5];
	BufferedImage imgopn;
	BufferedImage imgend;
	BufferedImage imgbadend;
	BufferedImage imgive;
	
	Color bakcolor=new Color(255,255,255);
	MediaTracker tracker = new MediaTracker(this);
	public static void main(String[] args){
		sora sora=new sora();
		// init is overridden empty, so setStart does all the setup, including starting the loop.
		sora.init();
		sora.setStart();
		sora.setVisible(true);
	}
	public sora(){
		setTitle("ag");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        getContentPane().setPreferredSize(new Dimension(width,height));
		setResizable(false);
        pack();
        setLocationRelativeTo(null);
	}
	public void init(){
	}
	public void setStart(){
		img[0]=getImgB("img1/0.png");
		for(int i=0;i<img.length;i++){img[i]=getImgB("img1/"+i+".png");}
		for(int i=0;i<backImage.length;i++){backImage[i]=getImg("img/"+i+".jpg");}
		imgopn=getImgB("img1/opn.png");
		imgend=getImgB("img1/end.png");
		imgbadend=getImgB("img1/badend.png");
		imgive=imgopn;
		
		
		setLayout(null);
		bt[0]=new Button("話す");
		bt[1]=new Button("撫でる");
		bt[2]=new Button("歌う");
		bt[3]=new Button("口説く");
		bt[4]=new Button("寝る");
		for(int i=0;i<bt.length;i++){
			bt[i].setSize(100,30);
			bt[i].setLocation(0,i*30);
			add(bt[i]);
			bt[i].addActionListener(this);
			bt[i].setBackground(new Color(255,255,255));
			bt[i].setForeground(new Color(0,100,255));
			}
		for(int i=0;i<lb.length;i++){
			lb[i]=new Label("話す");
			lb[i].setSize(100,30);
			lb[i].setLocation(100,i*30);
			add(lb[i]);
			lb[i].setBackground(new Color(255,255,255));
			lb[i].setForeground(new Color(255,0,0));
			}
		ivebt.setSize(30,30);
		ivebt.setLocation(width-30,height-30);
		add(ivebt);
		ivebt.addActionListener(this);
		ivebt.setBackground(new Color(200,200,255));
		ivebt.setForeground(new Color(0,0,255));
		
		
		
    	imgbak=createImage(width,height);
		gr = imgbak.getGraphics();
		// Page 300 keeps table lines whole, and loadfile reads synchronously, so readLine can be
		// called straight away.
		fr=new filereadme("txt/","fr1",300,1000,".txt");
		String adr="";
		fr.loadfile("ok");
		// i starts at -1 because each group opens with a '>' line, which moves to the next group
		// and restarts the row count.
		int i=-1;int j=0;
		int k=0;
		// The reference test works because readLine returns the end field itself; a file line
		// reading 'end' is a different object.
		while((adr=fr.readLine())!=fr.end ){
			sys(adr);
			if(adr.indexOf(">")>=0){
				j=0;i++;continue;
			}
			
			sys(adr+"/"+i+"/"+j);
			StringTokenizer st=new StringTokenizer(adr);
			// Each ok row holds five whitespace-separated tokens: three command indices, a score
			// change and a one-word reply.
			for(k=0;k<5;k++){
				sys("i:"+k);
				ok[i][j][k]=st.nextToken();
			}
			j++;
		}
		fr.loadfile("all");
		i=-1;j=0;
		while((adr=fr.readLine())!=fr.end ){
			if(adr.indexOf(">")>=0){
				j=0;i++;continue;
			}
			all[i][j]=adr;
			allmax[i]=j;
			j++;
		}
		
		
		
		
		
		fr=null;
		// Scripts use a fresh reader with 30-character chunks; ins is read here because paint uses
		// it.
		fr=new filereadme("txt/","fr1",30,1000,".txt");
		ins=getInsets();
    	end_start();
		start();
		addMouseListener(this);
	}
	public void iveKey(Object obj){
		iveflag=IVENT;
		sys("[key]iveflag:"+iveflag);
	}
	public void paintStr(String str,int i,int j){
		gr.setColor(new Color(255-j*50,0,i*8));
		// Rows sit fontsize+5 pixels apart starting at y 200: with fontsize 12 the fifth row is at
		// y 268, inside the panel that paintClear draws from y 180 to 280.
		gr.drawString(str,i*fontsize+50,j*(fontsize+5)+200);
	}
	
	public void paint(Graphics g){
		g.drawImage(imgbak,ins.left,ins.top,width+10,height+10,this);
	}
	public void paintClear(){
		gr.setColor(new Color(255,255,255));
		gr.fillRect(0,0,width,height);
		gr.drawImage(backImage[backIndex],0,0,width,height,this);
		gr.setColor(new Color(255,255,255,200));
		gr.fillRect(0,height-120,400,100);
		gr.drawImage(imgive,200,0,this);
		}
	public void paintGame(){
		paintClear();
		int ty=20;
		gr.setColor(new Color(0,0,0));
    	gr.drawString(say,50,200+10);
    	gr.drawString("オダ："+allindex,210,ty+fontsize*2);
    	gr.drawString("属性："+strtes,210,ty+fontsize*2+fontsize*2);
		repaint();
	}
	public void paintIvent(){
		paintClear();
		repaint();
		}
	public void iveGame(Object btevent){
		sys("Button Click:"+btevent);
		for(int i=0;i<bt.length;i++){
			if(btevent==bt[i]){
				com[comindex]=i;
				lb[comindex].setText(bt[i].getLabel());
				}
			}
		// comindex wraps within 0..2, and the grey label marks the slot the next press fills; ● fills none.
		if(btevent!=ivebt){comindex++;if(comindex>=com.length){comindex=0;}}
		for(int i=0;i<lb.length;i++){lb[i].setBackground(new Color(255,255,255));}
		lb[comindex].setBackground(new Color(200,200,200));
		if(btevent==ivebt){say=jdg(allindex);}
		if(strtes<=badend){imgive=imgbadend;ivestt("badend");}
		else if(strtes>=end){imgive=imgend;ivestt("end");}
		else{
			System.out.println("say"+say);
			
			// A press that ends nothing lowers strtes by 0 to 2.
			strtes-=ran(3);
	    	
			paintGame();
			repaint();
		}
	    backIndex=ran(backImage.length);
		}
	public String jdg(int atr){
		boolean boo=true;
		int row=ran(3); 
		
		// A row matches only when its first three tokens equal com in order: com {0,2,4} matches a
		// row starting '0 2 4'.
		for(int i=0;i<5;i++){
			// A group may hold fewer than five rows; the first empty row ends the search.
			if(ok[atr][i][0]==null){boo=false;break;}
			boo=true;
			for(int j=0;j<3;j++){
				sys("com:"+com[j]+"/"+ok[atr][i][j]+"["+atr+"["+i+"["+j);
				if(com[j]!=par(ok[atr][i][j])){boo=false;}
			}
			sys(i+"/jdg"+boo);
			if(boo==true){sys("hit!"+i);row=i;break;}
		}
		if(boo==true){
			setAllindex();
			strtes+=par(ok[atr][row][3]);
			return ok[atr][row][4];
		}
		// ran(100)<=30 holds for 31 of the 100 values, so a miss changes group about 31% of the
		// time; the reply still comes from group atr.
		if(ran(100)<=30){
			setAllindex();
		}
		return (all[atr][ran(allmax[atr]+1)]);
	}
	public void setAllindex(){
		// allindex picks both the character image and the group that the next ● press consults,
		// which keeps the two in step.
		allindex=ran(5);
		System.out.println("setAllindex"+allindex);
		imgive=img[allindex];
	}
	public int par(String s){
		return Integer.parseInt(s);
	}
	public void runGame(){
		
	} 
	public void runKey(){
	}
	public void runIvent(){
		sys("runivent");
		for(int i=0;i<5;i++){
			s=maes;
			maes=fr.readLine();
			sys("in puls "+s+"/ "+s.length());
			if(s.equals(fr.end)){
				sys("s"+s);
				// GAME is set before iveend, which picks a random group and image for the start of
				// the game.
				iveflag=GAME;
				iveend();
				sys("[game]iveflag:"+iveflag);
				return;
			}
			if(s.indexOf(">")>=0){
				String s=this.s.substring(1,this.s.length());
				sys("---------------jdg:"+s);
				if(s.equals("ending")){end_start();}
				else{
					ivestt(s);
				}
				return;
			}
			for(int j = 0 ; j < s.length() ; j++){
				gr.setColor(new Color(j*8,0,255-i*20));
				paintStr(s.substring(j,1+j),j,i);
				repaint();
				try { Thread.sleep(10); }
				catch (InterruptedException e) {
					sys("Time Error!\n"+e);
				}
			}
		if(maes.equals(fr.end)==true||maes.indexOf(">")>=0||maes.length()<=0){
			if(maes.length()<=0){maes=fr.readLine();}
			sys( ">>>>> next papa" );
			break;
		}
	}
		sys( "stop" );
		// The loop idles until a button press makes iveKey reset iveflag to IVENT.
		iveflag=KEY;
		sys("[ivent]iveflag:"+iveflag);
	}
	
	public void ivestt(String s){
		paintClear();this.s="";maes="  ";
		sys(s+" open");
		fr.loadfile(s);
		iveflag=IVENT;
		sys("[ivent]iveflag:"+iveflag);
	}
	public synchronized void iveend(){setAllindex();}
	public synchronized void end_start(){
		strtes=0;comindex=0;allindex=0;
	    for(int i=0;i<lb.length;i++){lb[i].setBackground(new Color(255,255,255));}
	    lb[comindex].setBackground(new Color(200,200,200));
		imgive=imgopn;
		// Unlike moto's version, this never leaves the state at TTL: ivestt opens the opening
		// script and sets IVENT at once.
		ivestt("opn");
		sys("[ttl]iveflag:"+iveflag);
	}
}
