package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Task table data model.
 */
public final class TaskTableModel extends DefaultTableModel {
    /**
     * Registry of task groups by id. The methods that change it are synchronized, while
     * getTaskById relies on Hashtable's own locking.
     */
    private static Log log = LogFactory.getLog(QueueTableModel.class);
    Hashtable<Integer, TaskGroup> tasksById = new Hashtable<Integer, TaskGroup>(); // task registry
    Hashtable idMapping = new Hashtable(); // old id to new id
    private final IdGenerator idGenerator;

    /**
     * Create new task table model using global task id generator.
     */
    TaskTableModel() {
        this(IdGenerator.getInstance());
    }

    /**
     * @param idGenerator Generator Id.
     */
    private TaskTableModel(IdGenerator idGenerator) {
        this.idGenerator = idGenerator;
    }

    /**
     * Add the task registry.
     *
     * @param task task
     */
    public final synchronized void addTask(TaskGroup task) {
        // A task without an id is logged and not registered.
        if (task.taskId == null) {
            log.error("Error task item");
            return;
        }

        // remap id
        Integer oldId = task.taskId;
        // Each added task gets a fresh id, and the old-to-new entry lets remapDependencies rewrite
        // references. Add every task before remapping. The entries are never cleared.
        Integer newId = idGenerator.nextId();
        idMapping.put(oldId, newId);
        task.taskId = newId;
        tasksById.put(newId, task);
    }

    /**
     * Remap all dependencies.
     *
     * @param tasks tasks
     */
    public final synchronized void remapDependencies(Collection<TaskGroup> tasks) {
        if (tasks == null || idMapping.isEmpty()) {
            return;
        }
        for (TaskGroup task : tasks) {
            List dependencies = task.dependencies;
            for (int i = 0; i < dependencies.size(); i++) {
                // Ids missing from the mapping are left as they are.
                Integer newId = (Integer) idMapping.get(dependencies.get(i));
                if (newId != null) {
                    dependencies.set(i, newId);
                }
            }
        }
    }

    /**
     * Obtain task by id.
     *
     * @param taskId int id
     * @return TaskGroup
     */
    public final TaskGroup getTaskById(Integer taskId) {
        if (taskId == null) {
            return null;
        } else {
            return tasksById.get(taskId);
        }
    }

    /**
     * Release the task id of the transfer.
     *
     * @param transfer Transfer.
     */
    public final synchronized void releaseTask(Transfer transfer) {
        if ((transfer == null) || transfer.taskId == null) {
            return;
        }
        TaskGroup task = tasksById.get(transfer.taskId);
        // An unknown task id throws. The task leaves the registry once remaining reaches 0 or
        // less.
        if (task == null) {
            throw new RuntimeException("Error! Task not found!");
        }
        task.remaining--;
        if (task.remaining <= 0) { // remove task from memory once decreased to 0
            tasksById.remove(transfer.taskId);
        }
    }

    /**
     * Create new task group.
     *
     * @param target   The parent task.
     * @param items    File list.
     * @param sameDest If the destination is the same.
     * @return The task.
     */
    public final synchronized TaskGroup createGroup(Transfer target,
                                                    List<Transfer> items, boolean sameDest) {
        // The new group's elements get its id, and the group records the target as its parent.
        TaskGroup task = newTask(items, null); // new batch task for files to be transferred;
        task.task = target;
        linkTask(target, task, sameDest);

        return task;
    }

    /**
     * Link task info
     *
     * @param target   Target file.
     * @param task     Transfer task.
     * @param sameDest Whether the source and the target directory are the same one.
     */
    private synchronized void linkTask(Transfer target, TaskGroup task, boolean sameDest) {
        task.sameDest = sameDest;
        // A target already in a task gets the group added as a dependency. Otherwise the target is
        // wrapped in a one-element task that depends on the group.
        if (target.taskId != null) {
            // create dependency
            addDependency(target.taskId, task.taskId);
        } else {
            // auto create task info
            newSingleTask(target, task.taskId);
        }
    }

    /**
     * Add new dependency to the task.
     *
     * @param targetId Target id.
     * @param taskId   Task id.
     */
    private synchronized void addDependency(Integer targetId, Integer taskId) {
        // A null task id adds nothing. A target id that is not registered throws.
        if (taskId == null) {
            return;
        }
        TaskGroup target = tasksById.get(targetId);
        if (target != null) {
            if (!target.dependencies.contains(taskId)) {
                target.dependencies.add(taskId);
            }
        } else {
            throw new RuntimeException("Error! Task not found!");
        }
    }

    /**
     * Check the dependencies of the task, dropping the finished ones.
     *
     * @param taskId Task id.
     * @return true while a dependency still has remaining elements; false once none is left.
     */
    public final synchronized boolean isReady(Integer taskId) {
        TaskGroup task = tasksById.get(taskId);
        if (task != null) {
            // Returns true at the first dependency with elements remaining. Finished or
            // unregistered dependencies are dropped, and finished ones also leave the registry. i
            // is always 0 when an entry is removed, because the loop returns at the first live
            // one, so removing index 0 drops the current entry.
            for (int i = 0; i < task.dependencies.size(); i++) {
                Integer id = task.dependencies.get(i);
                TaskGroup t = tasksById.get(id);
                if (t != null) {
                    if (t.remaining > 0) {
                        // do not test further
                        return true;
                    } else {
                        tasksById.remove(t.taskId);
                        task.dependencies.remove(0);
                        i--;
                    }
                } else {
                    task.dependencies.remove(0);
                    i--;
                }
            }
        } else {
            throw new RuntimeException("Error! Task not found!");
        }

        return false;
    }

    /**
     * Create new task for single file.
     *
     * @param transfer Transfer.
     * @param taskId   int Task id.
     * @return Task group.
     */
    private synchronized TaskGroup newSingleTask(Transfer transfer, Integer taskId) {
        ArrayList<Transfer> items = new ArrayList<Transfer>();
        items.add(transfer);

        return newTask(items, taskId);
    }

    /**
     * Create new task combining target and list
     *
     * @param items File list.
     * @param dependencyId Dependency id.
     * @return Task group.
     */
    private synchronized TaskGroup newTask(List items, Integer dependencyId) {
        // Null items give null. remaining and total both start at the item count, and each
        // element's taskId is overwritten.
        if (items == null) {
            return null;
        }
        TaskGroup task = new TaskGroup();
        task.remaining = task.total = items.size();
        task.taskId = idGenerator.nextId();

        // assign task id to the elements
        Transfer element;
        for (int i = 0; i < items.size(); i++) {
            element = (Transfer) items.get(i);
            element.taskId = task.taskId;
        }

        // create dependency
        if (dependencyId != null) {
            task.dependencies.add(dependencyId);
        }

        // register task
        tasksById.put(task.taskId, task);

        return task;
    }

    /**
     * @return String.
     */
    @Override
    public synchronized String toString() {
        // Writes one line per task as "id(dep, dep): remaining", in Hashtable iteration order.
        StringBuffer buffer = new StringBuffer();
        String line_delimiter = System.getProperty("line.separator");
        Iterator iterator = tasksById.values().iterator();
        TaskGroup t;
        while (iterator.hasNext()) {
            t = (TaskGroup) iterator.next();
            buffer.append(t.taskId);
            buffer.append("(");
            for (int i = 0; i < t.dependencies.size(); i++) {
                buffer.append(t.dependencies.get(i));
                if (i < t.dependencies.size() - 1) {
                    buffer.append(", ");
                }
            }
            buffer.append(")");
            buffer.append(": ");
            buffer.append(t.remaining);
            if (iterator.hasNext()) {
                buffer.append(line_delimiter);
            }
        }

        return buffer.toString();
    }
}
