package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Task group.
 */
public final class TaskGroup extends Transfer {
    int remaining; // number of remaining elements
    int total; // number of total elements
    int completed;
    boolean sameDest = false;
    List<Integer> dependencies = new ArrayList<Integer>();
    Transfer task;

  /**
   * @return Transfer
   */
  public final Transfer getExtra() {
    return task;
  }

  /**
   * @param model The Queue model.
   * @return The progress value of the task.
   */
  @Override
  public final double getProgressRatio(QueueTableModel model) {
    // include dependencies
        int totalSize = 0;
        // Sums the counts of registered dependencies, then adds this group's own. Dependencies of
        // 10 and 5 elements with 3 left give 15 and 12. An own 4 with 1 left makes 19 and 15, a
        // ratio of about 0.79.
        int completedSize = 0;
        for (int i = 0; i < dependencies.size(); i++) {
          Integer id = dependencies.get(i);
          TaskGroup task = model.taskRegistry.getTaskById(id);
            if (task != null) {
                totalSize += task.total;
                completedSize += task.total - task.remaining;
            }
        }

        if (totalSize > 0) {
            // The dependency total is kept in completed, so those elements still count as done
            // after the dependencies leave the registry.
            completed = totalSize;
        } else {
            // fall back to the stored completed count
            if (completed > 0) {
                totalSize = completed;
                completedSize = completed;
            }
        }

        totalSize += total;
        completedSize += total - remaining;

        // If every count is zero this is 0/0, which gives NaN.
        return (double) completedSize / totalSize;
    }

  /**
   * @param options Encoded options that will be passed to this item.
   */
  @Override
  public final void applyOptions(HashMap options) {
    super.applyOptions(options);

    // total number of elements
    total = LongParser.parseOrDefault((String) options.get("ttn"), 0);
    // completed number of elements
    completed = LongParser.parseOrDefault((String) options.get("tcn"), 0);
    // transfer to the same destination
    sameDest = LongParser.parseOrDefault((String) options.get("tsd"), false);
    // dependencies of the task
    if (options.containsKey("tod")) {
      // tod holds ids separated by ";". Negative or unparsable entries are skipped, and duplicates
      // are logged and skipped.
      String d = (String) options.get("tod");
      StringTokenizer st = new StringTokenizer(d, ";");
      while (st.hasMoreTokens()) {
        String id = st.nextToken();
        int n = LongParser.parseOrDefault(id, -1);
        if (n >= 0) {
          if (!dependencies.contains(n)) {
            dependencies.add(n);
          } else {
            log.warn("Already contained the value");
          }
        }
      }
    }
  }

  /**
   * @return All the options for this transfer encoded in one String that can be stored to file.
   */
  @Override
  public final String toOptionString() {
    String toStr = "" + super.toOptionString();
    if (toStr.length() > 0) {
      toStr += ","; // append comma
    }
    // The result looks like "to=T,ttn=4,tcn=15,tsd=T,tod=3;7". Zero or false fields are left out,
    // and applyOptions reads them back as its defaults.
    toStr += "to=T";
    if (total > 0) {
      toStr += (",");
      toStr += ("ttn=" + total);
    }
    if (completed > 0) {
      toStr += (",");
      toStr += ("tcn=" + completed);
    }
    if (sameDest) {
      toStr += (",");
      toStr += ("tsd=T");
    }
    if (dependencies.size() > 0) {
      if (toStr.length() > 0) {
        toStr += (",");
      }
      toStr += ("tod=");
      for (int i = 0; i < dependencies.size(); i++) {
        toStr += dependencies.get(i);
        if (i < dependencies.size() - 1) {
          toStr += (";");
        }
      }
    }

    return toStr;
  }
}
