package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener
{

    /**
     * Separate ifs rather than else-if; a source matching none of the four buttons does nothing.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        if(obj == ui.detailButton)
            ui.onDetail(e);
        if(obj == ui.okButton)
            ui.onOk(e);
        if(obj == ui.applyButton)
            ui.onApply(e);
        if(obj == ui.browseButton)
            ui.onBrowse(e);
    }

    final OptionsDialog ui;

    ActionDispatcher( OptionsDialog dialog)
    {
        ui = dialog;
    }
}
