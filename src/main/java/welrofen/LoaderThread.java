/*
 * A background thread that does no work: run keeps waiting on its own monitor, so notify calls
 * alone never end it.
 */
package welrofen;

import android.os.Process;

public final class LoaderThread extends Thread {
  public LoaderThread(ThreadGroup threadGroup) {
	super(threadGroup, "GmsDynamite");
  }

  @Override
  public final void run() {
	// Idles at the lowest priority until interrupted.
	Process.setThreadPriority(19);
	synchronized (this) {
	  try {
		while (true) {
		  wait();
		}
	  } catch (InterruptedException interruptedException) {
	  }
	}
  }
}
