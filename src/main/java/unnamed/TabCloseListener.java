package unnamed;

import java.util.EventListener;

/**
 * Tab closures must be validated by listeners
 */
public interface TabCloseListener extends EventListener
{ 
	/**
	 * Returns a boolean value saying if closing this tab is allowed.
	 * 
	 * @param index the index of the tab to check
	 * @return true if closing is allowed, false if closing this tab must not be executed
	 */
	boolean canClose(int index);
    
}
