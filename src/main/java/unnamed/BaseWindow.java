package unnamed;

import javax.swing.JFrame;

/**
 * Frame and model start null until their setters are called.
 */
public abstract class BaseWindow {
  DefaultViewerListener model             = null;
  JFrame   frame             = null;

  public final void setFrame( ViewerFrame aFrame) {
    frame = aFrame;
  }

  public final void setModel( DefaultViewerListener aModel) {
    model = aModel;
  }

  /** The title follows the file the model is given; a model is made for the first listener. */
  public final void addTitleListener(TitleListener listener) {
    if (model == null) model = new DefaultViewerListener();
    model.addTitleListener(listener);
  }
}
