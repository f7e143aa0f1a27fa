/*
 * Routes the add, remove, close and next buttons of RoomSelectDialog to their handlers by
 * comparing the event source with each button. Events from any other source are ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonHandler
    implements ActionListener
{

    public void actionPerformed(ActionEvent evt)
    {
        Object o = evt.getSource();
        if(o == ui.addButton)
            ui.onAddRoom(evt);
        else
        if(o == ui.removeButton)
            ui.onRemoveRoom(evt);
        else
        if(o == ui.closeButton)
            ui.onClose(evt);
        else
        if(o == ui.nextButton)
            ui.onNext(evt);
    }

    final RoomSelectDialog ui;

    ButtonHandler(RoomSelectDialog dialog )
    {
        this.ui = dialog;
    }
}
