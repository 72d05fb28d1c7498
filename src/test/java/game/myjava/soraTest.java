/*
 * Tests for the sora frame, which the test thread drives by calling actionPerformed directly. Each
 * test starts from a fresh init, setStart and setVisible frame, and the frame is stopped and
 * disposed afterwards. Script pages change asynchronously, so after each press the tests wait for
 * iveflag to leave IVENT before reading s or imgive. Together the tests follow the opening into
 * play, check how a turn's three picks are answered, and check that both endings lead back to the
 * opening.
 */
package game.myjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class soraTest {
	/**
	 * The polling helpers have no limit of their own; this rule stops a test that hangs.
	 */
	@Rule public Timeout timeout=Timeout.seconds(60);
	sora g;

	@Before
	public void start(){
		g=new sora();
		g.init();
		g.setStart();
		g.setVisible(true);
	}
	@After
	public void stop(){g.stop();g.dispose();}

	void press(Object source){g.actionPerformed(new ActionEvent(source,ActionEvent.ACTION_PERFORMED,""));}

	static void waitFor(BooleanSupplier c) throws InterruptedException{
		while(!c.getAsBoolean()){Thread.sleep(10);}
	}
	/** Turns the pages of the script being read until c holds. */
	void pageUntil(BooleanSupplier c) throws InterruptedException{
		while(!c.getAsBoolean()){
			waitFor(()->g.iveflag!=g.IVENT);
			// c is checked again before pressing, so a page that already satisfies c is not turned
			// past.
			if(g.iveflag==g.KEY&&!c.getAsBoolean()){press(g.ivebt);}
		}
	}

	@Test
	public void openingPagesOnPressesThenGameWithTheGroupPortrait() throws Exception{
		waitFor(()->g.iveflag==g.KEY);
		assertSame(g.imgopn,g.imgive);
		assertEquals("100になればハッピーエンド、-100になれば……。",g.s);
		press(g.bt[0]);
		waitFor(()->g.iveflag!=g.IVENT);
		assertEquals("それでは、はじまり。",g.s);
		press(g.bt[0]);
		waitFor(()->g.iveflag!=g.IVENT);
		assertEquals(g.GAME,g.iveflag);
		assertSame(g.img[g.allindex],g.imgive);
	}

	@Test
	public void turnGivesTheMatchedRowOrAFallback() throws Exception{
		pageUntil(()->g.iveflag==g.GAME);
		String[] row=g.ok[g.allindex][2];
		// par turns a row cell into a button index, and the row's first three cells pick the
		// buttons.
		for(int k=0;k<3;k++){press(g.bt[g.par(row[k])]);}
		// Zeroing strtes lets its value after ● be compared with the row's delta, row[3]; the
		// check accepts a value up to 2 below it.
		g.strtes=0;
		press(g.ivebt);
		assertEquals(row[4],g.say);
		int delta=g.par(row[3]);
		assertTrue(g.strtes+"/"+delta,g.strtes<=delta&&g.strtes>=delta-2);
		// after ● the next three presses fill the slots from the first again
		row=g.ok[g.allindex][2];
		for(int k=0;k<3;k++){press(g.bt[g.par(row[k])]);}
		press(g.ivebt);
		assertEquals(row[4],g.say);
		// 歌う three times matches no row of ok.txt, here in a group of four rows
		int grp=g.allindex;
		g.ok[grp][4]=new String[5];
		for(int k=0;k<3;k++){press(g.bt[2]);}
		press(g.ivebt);
		// The fallback reply must be among the first allmax[grp]+1 entries of all[grp], so allmax
		// holds the last usable index.
		assertTrue(g.say,Arrays.asList(g.all[grp]).subList(0,g.allmax[grp]+1).contains(g.say));
	}

	@Test
	public void endingsShowTheirPortraitAndScriptThenTheOpening() throws Exception{
		Object[][] ends={{100,g.imgend,"ずっといっしょにいようね。"},{-100,g.imgbadend,"もう会えない……。"}};
		for(Object[] e:ends){
			pageUntil(()->g.iveflag==g.GAME);
			// A value of 100 or -100 makes the next press show that ending's portrait. After its
			// script the frame returns to the opening with strtes at 0, so the loop can run the
			// second ending on the same frame.
			g.strtes=(Integer)e[0];
			press(g.bt[0]);
			assertSame(e[1],g.imgive);
			waitFor(()->g.iveflag==g.KEY);
			assertEquals(e[2],g.s);
			pageUntil(()->g.imgive==g.imgopn);
			assertEquals(0,g.strtes);
		}
	}
}
