/*
 * A window that draws into the off-screen image held in gr and copies it to the screen in paint. A
 * loop thread steps a state machine kept in iveflag through title (TTL), script playback (IVENT),
 * waiting for a press (KEY) and game (GAME). runIvent draws script text from a filereadme, follows
 * lines holding '>' to the next script, and switches to GAME when the script ends. Button presses
 * reach actionPerformed, which routes them by the same state. init must run before the loop
 * starts, because end_start and the loop use gr and fr.
 */
package game.myjava.myclass.moto;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class moto extends JFrame implements Runnable, ActionListener, MouseListener
{
	public Insets ins;
	public Button ivebt=new Button("---");
	
	public static void main(String[] args){
		moto moto=new moto();
		moto.init();
		moto.setVisible(true);
	}
	public moto(){
		setTitle("タイトル");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Field initializers have already run, so width and height are 500 here; pack() also makes
        // the frame displayable, which createImage in init needs.
        getContentPane().setPreferredSize(new Dimension(width,height));
		setResizable(true);
        pack();
        setLocationRelativeTo(null);
        s="";maes="";iveflag=0;r=0;rmax=100;ranflag=true;goflag=false;fontsize=12;
        bakcolor=new Color(255,255,255);
    	tracker = new MediaTracker(this);
	}
	public void init(){
		add(ivebt);
		ivebt.addActionListener(this);
		ivebt.setBackground(new Color(200,200,255));
		ivebt.setForeground(new Color(0,0,255));
		
		imgbak=createImage(width,height);
		gr = imgbak.getGraphics();

		fr=new filereadme("","fr1",30,1000,".txt");
    // Needs gr from above, and sets TTL before the loop thread starts.
    end_start();
		start();
		addMouseListener(this);
		
	}
	public void setPos(Button bt,int width,int height,int x,int y){
		// Arguments are in units of ten pixels: width 5 at x 3 gives a control 50 pixels wide at x
		// 30.
		bt.setSize(width*10,height*10);
		bt.setLocation(x*10,y*10);
		}
	public void setPos(List lst,int width,int height,int x,int y){
		lst.setSize(width*10,height*10);
		lst.setLocation(x*10,y*10);
		}
	
	public void paint(Graphics g){
		super.paint(g);
    		ins=getInsets();
		g.drawImage(imgbak,ins.left,ins.top,this);
		}
	public void update(Graphics g){
		paint(g);
		}
	public void paintLoad(Graphics g){
		g.setFont(new Font("TimesRoman",Font.ITALIC,10));
		g.setColor(new Color(ran(255),255,0));
		g.drawString("NOW LOADING", 0,height-5);
		}
	public void paintTtl(){
		int ty=10;
		gr.setColor(new Color(ran(255),ran(255),ran(255)));
		// The TTL state never clears the buffer, so each pass adds three more strings at random
		// spots.
		gr.drawString(strTTL,ty+=15+ran(width),ran(height));	
		gr.drawString("From Kirano",ty+=15+ran(width),ran(height));	
		gr.drawString("http://maker.example/",ty+=15+ran(width),ran(height));	
	}
	public void paintIvent(){
		gr.setColor(bakcolor);
		gr.fillRect(ins.top,ins.left,width,height);
		}
	public void paintGame(){
		gr.setColor(bakcolor);
		gr.fillRect(ins.top,ins.left,width,height);
		}
	public void paintKey(){
		}
	public void paintStr(String str,int i,int j){
		// Red falls by 50 per row and blue rises by 8 per column: row 4, column 29 gives red 55
		// and blue 232.
		gr.setColor(new Color(255-j*50,0,i*8));
		gr.drawString(str,i*fontsize+ins.left,j*fontsize+ins.top+200);
	}
	public void setFont(int size){
	try{
		gr.setFont(new Font("ＭＳ ゴシック",0,size));
	}catch(java.lang.IllegalArgumentException e){
		sys("Font Error!\n"+e);}
	}


 	
	public void mouseExited(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseClicked(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}


	public void actionPerformed(ActionEvent e){
		sys("iveflag:"+iveflag);
		// Presses in the IVENT state are ignored, and any state other than KEY, TTL or IVENT goes
		// to the game handler.
		if(iveflag==KEY){iveKey(e.getSource());}
		else if(iveflag==TTL){iveTtl(e.getSource());}
		else if(iveflag==IVENT){iveIvent(e.getSource());}
		else{iveGame(e.getSource());}
		repaint();
	}
	public void iveKey(Object button){
		iveflag=IVENT;
	}
	public void iveTtl(Object button){
		ivestt("opn");
	}
	public void iveIvent(Object button){
	}
	public void iveGame(Object button){
	}
	public final int STRMAX=300;
	public final int STRMIN=-300;
	public final String strTTL="TITLE";
	public int[] strtes=new int[5];
	public int strChange(int num,int s){
		sys("[strtes] "+num+"/"+s);
		
		// Adds s and clamps the result to -300..300: 290 plus 20 gives 300.
		strtes[num]+=s;
		if(strtes[num]>=STRMAX){strtes[num]=STRMAX;}
		else if(strtes[num]<=STRMIN){strtes[num]=STRMIN;}
		return strtes[num];
		}
	public void strClear(){
		for(int i=0;i<strtes.length;i++){strtes[i]=0;}
		}
	public int strMax(){
		int max=0;
		for(int i=1;i<strtes.length;i++){
			// The <= lets a later index win a tie: {0,5,5,0,0} gives 2, and all zeros gives 4.
			if(strtes[max]<=strtes[i]){ max=i;}
			}
		return max;
		}

	public synchronized void gostart(){
		goflag=false;
		notify();
	}
	public void gostop(){
		goflag=true;
	}
	public void start() {
	    tr=new Thread(this);
	    tr.start();
	}
	public void stop() {
        	// The loop tests ranflag only at the top of a pass, so it stops after the current
        	// pass.
        	ranflag=false;
    	}
	public final int LEN=5;
	public String s,maes;
	public int width=500;
	public int height=500;
	public filereadme fr;
	public int iveflag=0;
	public final int TTL=3,IVENT=0, GAME=1, KEY=2;
	public final int p=10;
	public int r=0,rmax=100;
	public Thread tr;
	public boolean ranflag=true,goflag=false;
	public int fontsize=12;
	public Image imgbak;
	public Graphics gr;
	public Color bakcolor=new Color(255,255,255);
	public MediaTracker tracker;
	/**
	 * Holds no monitor of its own, so the frame's synchronized calls from other threads go on
	 * while it runs; iveend and end_start take the monitor by themselves.
	 */
	public void run(){
        while(ranflag){
			try{
				try {
				    tracker.waitForAll();
				} catch(InterruptedException ie){}
				// loadfile sets the shared flag and its read clears it when done, so this pass
				// waits in 10 ms steps until a script is loaded.
				while(fr.load()){
					sys("[fr]load");
					repaint();
					Thread.sleep(10);
				}
				r++;if(r>=rmax){r=0;}
				switch(iveflag){
					case IVENT:
						paintIvent();
						runIvent();
					break;
					case GAME:
						paintGame();
						runGame();
					break;	
					case KEY:
						paintKey();
						runKey();
					break;
					case TTL:
						paintTtl();
						runTtl();
					break;
				}
				repaint();
				Thread.sleep(100);
				
			}
			catch(InterruptedException e){}
        	}
	}
	public void runTtl(){repaint();}
	public void runKey(){}
	public void check(String r){}
	public void runIvent(){
		for(int i=0;i<5;i++){
			// maes is a one-chunk lookahead: the chunk read on the previous row is drawn now, and
			// ivestt seeds maes with two spaces, so the first row drawn is blank.
			s=maes;
			maes=fr.readLine();
			sys("in puls "+s+"/ "+s.length());
			if(s.equals(fr.end)){
				iveend();
				iveflag=GAME;
				return;
			}
			// a line containing '>' names the next script to open
			if(s.indexOf(">")>=0){
				// The local s hides the field and drops the first character: '>ending' gives
				// 'ending', which returns to the title, and any other name opens that script.
				String s=this.s.substring(1,this.s.length());
				sys("---------------jdg:"+s);
				if(s.equals("ending")){iveend();end_start();}
				else{iveend();ivestt(s); }
				check(s);
				return;
			}
			for(int j = 0 ; j < s.length() ; j++){
				paintStr(s.substring(j,1+j),j,i);
				repaint();
				try { Thread.sleep(10); }
				catch (InterruptedException e) {
					sys("Time Error!\n"+e);
				}
			}
		// A page also ends early when the lookahead is the end marker, a jump or an empty line; an
		// empty line is read past here, so it only breaks the page.
		if(maes.equals(fr.end)==true||maes.indexOf(">")>=0||maes.length()<=0){
			if(maes.length()<=0){maes=fr.readLine();}
			sys( ">>>>> next papa" );
			break;
		}
	}
		sys( "stop" );
		// After a page the loop idles until a press makes iveKey set IVENT.
		iveflag=KEY;
	}
	public void runGame(){
	}
	public void ivestt(String s){
		sys("ivestt");
		sys(s+" open");
		fr.loadfile(s);
		iveflag=IVENT;
		this.s="";maes="  ";
	}
	public synchronized void iveend(){
		
	}
	public synchronized void end_start(){
		sys("end_start");
		gr.setColor(bakcolor);gr.fillRect(0,0,width,height);
		
		strClear();
		iveflag=TTL;
	}
	public int ran(int i){return (int)(Math.random()*i);}
	public void sys(String str){System.out.println("[main]"+str);}
	public Image getImg(String url){
		URL urlImage= getClass().getClassLoader().getResource("src/"+url);
		return new ImageIcon(urlImage).getImage();
	}
	public BufferedImage getImgB(String url){
		BufferedImage bi = null;
		// On failure this prints the trace and returns null; the stream is closed either way.
		try (InputStream is = getClass().getClassLoader().getResourceAsStream("src/"+url)) {bi = ImageIO.read(is);} catch (Exception e) {e.printStackTrace();}
		return bi;
	}
}
