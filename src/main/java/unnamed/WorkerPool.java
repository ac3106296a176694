/*
 * Manages the worker threads behind the transfer queue: a resizable list of numbered
 * ControllerState workers, plus a primary and a secondary worker that are created lazily. start,
 * pause and stop send startTransfer or abortTransfer to the workers, set JobStatusPoller flags,
 * and then go through setStatus. setStatus keeps the pool at 3 (transferring), 1 (going idle) or 2
 * (idle). Moving to 1 reaches 2 only once no listed worker is busy and the primary worker is not
 * at 3; outside console mode that step also stops the poller and runs the configured repaint,
 * sound and command. start, stop, pause, resizeWorkers, setWorkerState and toString synchronize on
 * the pool object.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTextPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkerPool
{
    // log
    private static Log log = LogFactory.getLog(WorkerPool.class);

    // current status - 2 (idle, by default), 1 (going idle) or 3 (transferring)
    public int status = 2;

    // running tasks
    QueueTableModel taskManager = null;

    /**
     * Created and started on the first getPrimaryWorker call, with index -1 and no pane;
     * setStatus, stop, pause, start and toString can all trigger that creation.
     */
    private ControllerState primaryWorker = null;

    /**
     * Created the same way by getSecondaryWorker, with index -2 and the log text pane taken from
     * AppContext at creation time.
     */
    private ControllerState secondaryWorker = null;

    // pool - running tasks
    private List<ControllerState> workers = Collections.synchronizedList(new ArrayList<ControllerState>());

    // clean them when they get done tasks
    private List<ControllerState> finishedWorkers = Collections.synchronizedList(new ArrayList<ControllerState>());

    /**
     * Only 1 and 3 are accepted; 2 cannot be set directly and, like any other value, just logs an
     * error, though the table is still repainted at the end.
     */
    public final void setStatus(int value)
    {
        if (value == 1)
        {
            this.status = 1;

            // check the current status
            // the pool is set as idle only if all tasks are idle
            int index = 0;

            ControllerState worker = null;

            // index stops at the first worker whose status is not 2, so reaching the list size
            // means every listed worker is idle; an empty list counts as idle too.
            for (; index < this.workers.size(); index++)
            {
                worker = this.workers.get(index);

                // stop at the first worker whose state is not 2
                if (worker.status != 2)
                {
                    break;
                }
            }

            if (index >= this.workers.size())
            {
                // The secondary worker is not checked; the primary one is created here if it does
                // not exist yet, and a primary at status 3 keeps the pool at 1.
                worker = getPrimaryWorker();

                if (worker.status == 3)
                    ;
                else
                {
                    // go idle
                    this.status = 2;

                    // not in console mode
                    if (!ConfigPaths.isConsoleMode())
                    {
                        // stop the poller if there's any
                        if (AppContext.getInstance().poller != null)
                        {
                            AppContext.getInstance().poller.stop();
                        }

                        // Repaint, sound and command are each gated by their own preference; the
                        // sound and the command also need a non-blank configured string, trimmed
                        // before the check.
                        if (Preferences.getInstance().idleRepaint)
                        {
                            AppUtils.repaintPanels();
                        }

                        // play sound to indicate that this queue has done
                        if (Preferences.getInstance().soundEnabled && !Preferences.getInstance().values[0][1].trim().equals(""))
                        {
                            AppUtils.playSound(Preferences.getInstance().values[0][1]);
                        }

                        // run the configured command
                        if (Preferences.getInstance().browserEnabled && !Preferences.getInstance().values[1][1].trim().equals(""))
                        {
                            String command = Preferences.getInstance().values[1][1].trim();
                            String fileName = Preferences.getInstance().values[2][1].trim();

                            try
                            {
                                BrowserLauncher.exec(command, fileName, null, null);
                            }
                            catch (IOException e)
                            {
                                // A failed command is reported only through the log collector when
                                // one exists; otherwise the failure is dropped, and the pool stays
                                // idle either way.
                                if (AppContext.getInstance().getLogCollector(null) != null)
                                {
                                    AppContext.getInstance().getLogCollector(null).message("Failed to execute: " + command);
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (value == 3)
        {
            this.status = 3;
        }
        else
        {
            WorkerPool.log.error("Unknown new status");
        }

        taskManager.repaintVisible();
    }

    // create the primary worker
    public final ControllerState getPrimaryWorker()
    {
        if (this.primaryWorker == null)
        {
            // no pane
            primaryWorker = new ControllerState(this, false, taskManager, null, (short) -1);

            // start
            primaryWorker.start();
        }

        return this.primaryWorker;
    }

    // create the secondary worker
    public final ControllerState getSecondaryWorker()
    {
        if (this.secondaryWorker == null)
        {
            secondaryWorker = new ControllerState(this, false, taskManager, AppContext.getInstance().logTextPane, (short) -2);

            // start
            secondaryWorker.start();
        }

        return this.secondaryWorker;
    }

    /**
     * taskMan must not be null: setStatus repaints through it and every worker is built with it.
     */
    public WorkerPool(QueueTableModel taskMan)
    {
        this.taskManager = taskMan;
    }

    private void removeFinishedWorkers()
    {
        // check and remove the done workers
        for (int i = 0; i < finishedWorkers.size(); i++)
        {
            ControllerState worker = finishedWorkers.get(i);

            if (worker.status == 2)
            {
                finishedWorkers.remove(i);
                // Stepping i back after a removal re-checks the element that shifted into slot i;
                // for statuses [2, 2, 3] both leading entries go and the 3 stays.
                i--;
            }
        }
    }

    // resize the capacity of the working pool
    public synchronized final void resizeWorkers(int size, List<JTextPane> panes)
    {
        // Growing adds workers numbered from the current size up to size - 1; shrinking removes
        // from the end, so lower-numbered workers keep their index.
        if (workers.size() < size)
        {
            for (int i = workers.size(); i < size; i++)
            {
                // control panes
                JTextPane pane = null;

                // Worker i takes pane i + 1 when it exists: with three panes, workers 0 and 1 get
                // panes 1 and 2, and worker 2 gets none.
                if (panes != null && (i + 1) < panes.size())
                {
                    pane = panes.get(i + 1);
                }

                // only when the thread index is 0 and Settings.primaryEnabled is true
                ControllerState p = new ControllerState(this, i == 0 ? Preferences.getInstance().primaryEnabled : false, taskManager, pane, (short) i);
                // A worker added while the pool is at status 3 is told to transfer at once, so a
                // running queue gains capacity without a restart.
                workers.add(p);

                // start
                p.start();

                // there is a task under progress and suspended
                if (status == 3)
                {
                    // resume right now
                    p.startTransfer();
                }
            }
        }
        else if (workers.size() == size)
        {
            // same size, ignore
            WorkerPool.log.debug("Same thread number, do not change current working threads.");
        }
        else
        {
            // setWorkerState looks the worker up by index, so each surplus worker is sent state 7
            // while still listed and only then removed.
            for (int i = workers.size() - 1; i >= size; i--)
            {
                // close - 7
                setWorkerState(i, 7, false);

                // remove
                workers.remove(i);
            }
        }
    }

    // stop
    public synchronized final void stop()
    {
        // shutdown them right now
        for (int i = 0; i < workers.size(); i++)
        {
            // Forces an abort with state 1 on every listed and finished worker, asks the poller to
            // stop, and always aborts the primary and secondary workers, creating them if needed.
            ControllerState p = workers.get(i);

            p.abortTransfer(1, true);
        }

        for (int i = 0; i < finishedWorkers.size(); i++)
        {
            ControllerState p = finishedWorkers.get(i);

            p.abortTransfer(1, true);
        }

        // job status pooling
        JobStatusPoller poller = JobStatusPoller.getInstance();
        poller.stopRequested = true;

        // primary worker
        getPrimaryWorker().abortTransfer(1, true);

        // secondary worker
        getSecondaryWorker().abortTransfer(1, true);

        // make it idle
        if (status == 2)
        {
            // shouldn't go here
            WorkerPool.log.error("The status has already been idle!");
        }
        else
        {
            // setStatus(1) is skipped when the pool is already idle; finished workers are pruned
            // after the status change.
            setStatus(1);
        }

        // removing finished workers
        removeFinishedWorkers();
    }

    // pause
    public synchronized final void pause(boolean force)
    {
        // finish them peacefully
        for (int i = 0; i < workers.size(); i++)
        {
            // Passes force through, touches the primary and secondary workers only outside console
            // mode, clears caches, and calls setStatus(1) whatever the current status.
            ControllerState p = (workers.get(i));

            p.abortTransfer(1, force);
        }

        for (int i = 0; i < finishedWorkers.size(); i++)
        {
            ControllerState p = finishedWorkers.get(i);

            p.abortTransfer(1, force);
        }

        // job status
        JobStatusPoller poller = JobStatusPoller.getInstance();
        poller.stopRequested = true;

        if (!ConfigPaths.isConsoleMode())
        {
            // primary worker
            getPrimaryWorker().abortTransfer(1, force);

            // secondary worker
            getSecondaryWorker().abortTransfer(1, force);
        }

        // clear the caches
        ClearCacheDialog.clearCaches(false, true, false);

        // make it idle
        setStatus(1);

        // removing finished workers
        removeFinishedWorkers();

        // console only
        if (ConfigPaths.isConsoleMode())
        {
            // collect the queued tasks as lines
            QueueTableModel queue = taskManager;

            // In console mode each queued task is turned into a CSV line with toCsvLine(null).
            List<String> lines = new ArrayList<String>();

            for (int i = 0; i < queue.items.size(); i++)
            {
                Transfer task = queue.items.get(i);

                String line = task.toCsvLine(null);

                lines.add(line);
            }

            lines.isEmpty();
        }
    }

    /**
     * An index outside the worker list is ignored without any message; otherwise the state and
     * force flag go straight to abortTransfer.
     */
    public final synchronized void setWorkerState(int i, int state, boolean forced)
    {
        // within the range
        if (i < 0 || i >= workers.size())
        {}
        else
        {
            ControllerState p = (workers.get(i));
            p.abortTransfer(state, forced);
        }
    }

    @Override
    public synchronized String toString()
    {
        // The header count adds 2 for the primary and secondary workers, which this call creates
        // and starts if they do not exist yet.
        StringBuffer s = new StringBuffer();

        String eol = System.getProperty("line.separator");

        // workers
        s.append((2 + workers.size()) + " Thread Workers:");
        s.append(eol);

        // primary
        s.append(getPrimaryWorker().toString());
        s.append(eol);

        // secondary
        s.append(getSecondaryWorker().toString());
        s.append(eol);

        // active
        for (int i = 0; i < workers.size(); i++)
        {
            ControllerState w = (workers.get(i));
            s.append(w.toString());
            s.append(eol);
        }

        // task pool
        if ("false".equals("true"))
        {
            s.append("Tasks:");
            s.append(eol);

            QueueTableModel taskMan = AppContext.getInstance().queueModel;

            s.append(taskMan.taskRegistry.toString());
        }

        return s.toString();
    }

    // start
    public synchronized final void start()
    {
        // resume them
        for (int i = 0; i < workers.size(); i++)
        {
            ControllerState c = (workers.get(i));

            c.startTransfer();
        }

        // job status
        JobStatusPoller poller = JobStatusPoller.getInstance();
        // The poller flags are reset before notify wakes any thread waiting on the poller's
        // monitor; notify needs the synchronized block or it throws IllegalMonitorStateException.
        poller.stopRequested = false;
        poller.pollCountdown = -1;

        synchronized (poller)
        {
            poller.notify();
        }

        // In console mode only the listed workers are started.
        if (!ConfigPaths.isConsoleMode())
        {
            // primary worker
            getPrimaryWorker().startTransfer();

            // secondary worker
            getSecondaryWorker().startTransfer();
        }

        // make it transferring
        if (status == 3)
        {
            // Being already at status 3 only logs a warning; setStatus(3) still runs and repaints
            // the table.
            WorkerPool.log.warn("The status has already been transferring!");
        }

        // set the status to be transferring
        setStatus(3);
    }
}
