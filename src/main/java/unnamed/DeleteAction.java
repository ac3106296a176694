/*
 * Asks the user to confirm permanent deletion of the rows selected in the panel's table, then
 * deletes them through FileListModel.processFiles with a DeleteHandler while a progress dialog is
 * shown, and reloads the listing. The progress dialog is created through callOnEventThread, while
 * the deletion runs on the thread that calls run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;

final class DeleteAction implements Runnable {
    private FileListModel owner;

    DeleteAction(FileListModel model){
       owner = model;
    }

    public final void run() {
       int selectedRows[] = owner.panel.table.getSelectedRows();
       if(selectedRows.length == 0) {
          FileListModel.log.error("No file was selected for deletion.");
          return;
       }
       // get selected file entries
       List entries = new ArrayList(selectedRows.length);
       for(int i = 0; i < selectedRows.length; i++) {
           // Row 0 is never collected and rows whose model value is null are skipped, so the list
           // can end up empty even with rows selected; that case returns quietly below.
           if(selectedRows[i] > 0){
              FileEntry entry = (FileEntry)owner.panel.table.getModel().getValueAt(selectedRows[i], 0);
              if(entry == null)
                  continue;
              entries.add(entry);
           }
       }
       // list up to three names
       String names = "";
       // Example: five entries list the first three names, each on its own indented line, followed
       // by a line of three dots.
       for(int i = 0; i < entries.size() && i < 3; i++) {
           FileEntry colmodel = (FileEntry)entries.get(i);
           names = names + "\n   " + colmodel.getName();
       }
       if(entries.size() > 3)
           names = names + "\n   ...";

       if(entries.size() == 0){
           return;
       }

       AppContext appcontext = AppContext.getInstance();
       // With one entry the prompt names it directly; with several it gives the count followed by
       // the listed names.
       int readruns = DialogHelper.showOptionDialogWithType(
           appcontext.parentFrame,
           Messages.get("Do you really want to PERMANENTLY delete") + " " + (
            entries.size() != 1 ?
            Messages.get("these") + " " + entries.size() + " " + Messages.get("file(s)/folder(s)") + "?" + names :
                ((FileEntry) entries.get(0)).getName() + "?") + "\n" +
                Messages.get("Deleted files CANNOT be recovered") + "!",
           Messages.get("Confirm"), 0, 2
       );

       if(readruns == JOptionPane.YES_OPTION) {
          ProgressDialog processorst = DialogHelper.callOnEventThread(new Callable<ProgressDialog>() {
              public final ProgressDialog call() throws Exception {
                 AppContext context = AppContext.getInstance();
                 ProgressDialog progressdialog = new ProgressDialog(
                   context.parentFrame, Messages.get("Delete"), Messages.get("Deleting")
                 );
                 progressdialog.setVisible(true);
                 return progressdialog;
              }
          });
          DeleteHandler deletehandler = new DeleteHandler();
          try {
             // A cancellation skips the dialog's cancel call here, but the listing is still
             // reloaded.
             FileListModel.processFiles(entries, deletehandler, processorst);
             if(processorst != null) {
                processorst.cancel();
             }
          } catch(CancelledException cancelledexception1) {
          }
          owner.reload(); // reload the view
       }
    }
}
