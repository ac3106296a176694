/*
 * Supplies MonitorPanel with the VM's allocated heap and the part in use, both in KB, so 2048000
 * bytes give 2000.
 */
package unnamed;

/**
 * Memory of this program in KB: allocated by the VM and used of that.
 */
public final class MemoryMonitorModel extends MonitorPanel.Model
{
	@Override
	public long total()
	{
		return Runtime.getRuntime().totalMemory() / 1024;
	}

	@Override
	public long used()
	{
		Runtime rt = Runtime.getRuntime();
		return (rt.totalMemory() - rt.freeMemory()) / 1024;
	}
}
