/*
 * Tests for the moto frame and the filereadme script reader. The title test drives a shown frame
 * through the AWT event queue, polling iveflag and s after each press until the game state is
 * reached. The other two tests call strChange, strMax and readLine directly and check their
 * results.
 */
package game.myjava.myclass.moto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class motoTest {

	/**
	 * Polls every 10 ms with no limit of its own, so only the test timeout ends a wait on a
	 * condition that never holds.
	 */
	static void waitFor(BooleanSupplier c) throws InterruptedException{
		while(!c.getAsBoolean()){Thread.sleep(10);}
	}

	/** The engine frame as its main makes it; every press goes through the event queue. */
	@Test(timeout=20000)
	public void titlePressReadsOpnPageByPageUntilGame() throws Exception{
		moto m=new moto();
		m.init();
		m.setVisible(true);
		try{
			assertEquals(m.TTL,m.iveflag);
			String[] pageEnds={"す。","つぎのページ。ここで終わり。"};
			for(String last:pageEnds){
				// Posting the event, rather than calling actionPerformed, runs the press on the
				// event dispatch thread, where the frame changes its state.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(m.ivebt,ActionEvent.ACTION_PERFORMED,""));
				waitFor(()->m.iveflag==m.KEY&&last.equals(m.s));
			}
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(m.ivebt,ActionEvent.ACTION_PERFORMED,""));
			waitFor(()->m.iveflag==m.GAME);
		}finally{m.stop();m.dispose();}
	}

	@Test
	public void strChangeClampsAndStrMaxTakesTheLaterTie(){
		moto m=new moto();
		assertEquals(280,m.strChange(0,280));
		// Values add up: index 0 holds 280, plus 50 is 330, cut to 300.
		assertEquals(300,m.strChange(0,50));
		assertEquals(-300,m.strChange(1,-400));
		// Index 0 holds 300 and index 1 holds -300 here, so 0 is the single maximum.
		assertEquals(0,m.strMax());
		m.strChange(3,300);
		// Index 3 now ties index 0 at 300, and the later index wins.
		assertEquals(3,m.strMax());
		m.dispose();
	}

	@Test
	public void readLineCutsLinesInto30AndEndsWithTheEndField(){
		filereadme fr=new filereadme("txt/","t",30,1000,".txt");
		fr.loadfile("opn");
		assertEquals("そらがあなたの部屋にやってきた。",fr.readLine());
		assertEquals("ボタンで三つえらんで●を押し、そらに気持ちを伝えよう。属性が",fr.readLine());
		assertEquals("100になればハッピーエンド、-100になれば……。",fr.readLine());
		assertEquals("",fr.readLine());
		assertEquals("それでは、はじまり。",fr.readLine());
		// assertSame shows that the end of the text is signalled by returning the end field
		// itself, so callers compare by identity.
		assertSame(fr.end,fr.readLine());
	}
}
