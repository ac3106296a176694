package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * The ActionListener for the options. Sets the value of the enclosing option pane to the
 * component that fired the event.
 */
final class OptionValueListener implements ActionListener
{
	private CertificatePrompt prompt;
	
	OptionValueListener(CertificatePrompt prompt)
	{
		this.prompt = prompt;
	}
	
    @Override
	public final void actionPerformed(ActionEvent event)
    {
        Component src = (Component)event.getSource();
        
        // Assumes the button sits exactly two levels below the JOptionPane; any other nesting
        // makes this cast fail. Setting the pane's value records the pressed button as the choice.
        JOptionPane option = (JOptionPane)src.getParent().getParent();

        option.setValue(src);
    }
}
