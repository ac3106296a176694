package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JToolBar;

/**
 * 查看器接口.
 */
public interface FileViewer {
	/**
	 * 装载前调用.
	 * 主要用于大文件时确认提示.
	 * @param file
	 * @return 是否继续.
	 */
	boolean confirmLoad(FileEntry file);
	
	/**
	 * 创建新的查看器.
	 * @return 查看器实例.
	 */
	FileViewer createViewer();
	
	/**
	 * 加载文件.
	 * @param file 要加载的文件.
	 * @param files 文件集合.
	 * @param charset 字符集.
	 * @return 是否成功.
	 */
	boolean load(FileEntry file, List files, String charset);
	
	/**
	 * 释放查看器资源.
	 */
	void dispose();
	
	/**
	 * Moves keyboard focus into the viewer. TextViewer passes it on to its text area.
	 */
	void requestFocus();
	
	/**
	 * 返回与该查看器相关的菜单.
	 */
	JMenu[] getMenus();
	
	/**
	 * 返回查看器组件.
	 * @return 查看器在主窗口中的Component.
	 */
	Component getComponent();
	
	/**
	 * 获取查看器的工具栏.
	 */
	JToolBar getToolBar();
	
	/**
	 * 返回查看器简单状态栏.
	 */
	ProgressPanel getStatusBar();

	
	void setFrame(ViewerFrame frame);

	void setModel(DefaultViewerListener listener);
	void addTitleListener(TitleListener listener);
}
