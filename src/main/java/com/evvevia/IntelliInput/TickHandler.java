/*
 * Runs once per call from the render-tick handler. It turns the IME on while one of
 * IntelliInput.inputFields can take text and off otherwise, gated by whether keyboard repeat
 * events are enabled. prevRepeatEvents remembers the last gate value so that edges can be acted
 * on: a true-to-false edge empties inputFields, and a false-to-true edge may switch to alphabet
 * input. A counter calls checkHandler every 20 calls.
 */
package com.evvevia.IntelliInput;

import java.util.Iterator;

import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiEditSign;

import org.lwjgl.input.Keyboard;

public class TickHandler {

    /**
     * Starts false, so a first call with repeat events on counts as a false-to-true edge.
     */
    private static boolean prevRepeatEvents;
    private static int count = 0;

    public static void run() {
        boolean isRequestAlphabetInput = false;
        if (Keyboard.areRepeatEventsEnabled()) {

            boolean isIMEEnabled = false;
            // Stops at the first entry that qualifies: text fields count only if canTextboxInput
            // allows, signs always count, and books count only while unsigned.
            Iterator itr = IntelliInput.inputFields.iterator();
            while(itr.hasNext()){
                Object obj = itr.next();
                if(obj instanceof GuiTextField){
                    GuiTextField guiTextField = (GuiTextField) obj;
                    if(IntelliInput.canTextboxInput(guiTextField)){
                        IntelliInput.EnableIME();
                        isIMEEnabled = true;
                        // Only a qualifying text field can set this; signs and books leave it
                        // false.
                        isRequestAlphabetInput = guiTextField.isRequestAlphabetInput();
                        break;

                    }
                }else if(obj instanceof GuiEditSign){
                    IntelliInput.EnableIME();
                    isIMEEnabled = true;
                    break;
                }else if(obj instanceof GuiScreenBook) {
                    GuiScreenBook guiScreenBook = (GuiScreenBook) obj;
                    if(guiScreenBook.isBookIsUnsigned()) {
                        IntelliInput.EnableIME();
                        isIMEEnabled = true;
                        break;
                    }
                }

            }
            if (!isIMEEnabled) {
                IntelliInput.DisableIME();
            }
        }else{
            IntelliInput.DisableIME();
        }

        if (Keyboard.areRepeatEventsEnabled() != prevRepeatEvents){
            if (prevRepeatEvents == true) {
                IntelliInput.inputFields.clear();
            }
            // Uses the flag computed in this same call, so the switch happens on the call where
            // repeat events turn on.
            if(prevRepeatEvents == false && isRequestAlphabetInput) {
                IntelliInput.changeToAlphabetInput();
            }
            prevRepeatEvents = Keyboard.areRepeatEventsEnabled();
        }

        count++;
        // Calls 1 to 19 skip; the 20th runs checkHandler and resets count to 0, so it never grows
        // past 20.
        if(count %20 == 0) {
            IntelliInput.checkHandler();
            count = 0;
        }
    }



}
