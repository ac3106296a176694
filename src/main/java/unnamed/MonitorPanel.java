/*
 * A Model's Swing timer calls add on the panel each second with total() and used(). add keeps one
 * sample per pixel column and repaints. paintComponent draws each sample as two bars ending at the
 * right edge. The panel's constructor links the model, which must happen before start.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Chart of two values sampled once a second from a model, with the latest values as captions.
 */
public final class MonitorPanel extends JPanel
{
	/**
	 * Source of the two values; start and stop switch the sampling on and off.
	 */
	public abstract static class Model
	{
		MonitorPanel panel;
		private final Timer timer = new Timer(1000, e -> this.panel.add(total(), used()));

		public abstract long total();

		public abstract long used();

		public void start()
		{
			this.timer.start();
		}

		public void stop()
		{
			this.timer.stop();
		}
	}

	public final Model model;
	private final String totalLabel, usedLabel;
	private final LinkedList<long[]> samples = new LinkedList<long[]>();

	public MonitorPanel(Model model, String totalLabel, String usedLabel)
	{
		this.model = model;
		this.totalLabel = totalLabel;
		this.usedLabel = usedLabel;
		model.panel = this;
		setBackground(Color.BLACK);
	}

	void add(long total, long used)
	{
		this.samples.addLast(new long[] { total, used });
		// At least two samples are kept even when the panel is zero pixels wide.
		while (this.samples.size() > Math.max(2, getWidth()))
			this.samples.removeFirst();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int h = getHeight() - 20, x = getWidth() - this.samples.size();
		long max = 1;
		for (long[] s : this.samples)
			max = Math.max(max, Math.max(s[0], s[1]));
		for (long[] s : this.samples)
		{
			g.setColor(Color.GREEN.darker());
			// Bars scale to the largest value shown, and max starts at 1 so it is never zero; e.g.
			// h 100, max 2000 and used 500 give a 25-pixel bar.
			g.drawLine(x, h, x, h - (int) (s[0] * h / max));
			g.setColor(Color.GREEN);
			g.drawLine(x, h, x, h - (int) (s[1] * h / max));
			x++;
		}
		if (!this.samples.isEmpty())
		{
			long[] last = this.samples.getLast();
			g.setColor(Color.WHITE);
			g.drawString(last[0] + " " + this.totalLabel + ", " + last[1] + " " + this.usedLabel, 5, h + 15);
		}
	}
}
