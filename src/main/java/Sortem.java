/*
 * MIDlet that builds a canvas, runs it on its own thread from construction, shows it whenever the
 * app starts, and acknowledges pause and destroy requests.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Sortem extends MIDlet 
{

	public SortemCanvas can;
	
	public Sortem()
	{
		Command exit = new Command("Exit", Command.EXIT, 1);
		
		can = new SortemCanvas(this);
		// The canvas is a Runnable, so its loop begins here, before startApp makes it current.
		Thread canthread = new Thread(can);
    	canthread.start();
	}
	
	public void startApp()
	{
		Display display = Display.getDisplay(this);
    	display.setCurrent(can);
	}
	
	public void pauseApp()
	{
		notifyPaused();
	}
	
	public void destroyApp(boolean optional)
	{
		System.gc();
		notifyDestroyed();
	}

}
