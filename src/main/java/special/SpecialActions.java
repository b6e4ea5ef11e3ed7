/*
 * Holds helpers for the loot code: chat checks that compare the chat history against an earlier
 * recorded size, and conversions of ArrayLists to arrays. setChatSize must run before the instance
 * checkChat so it has a baseline to compare against.
 */
package special;

import com.runemate.game.api.hybrid.local.hud.interfaces.Chatbox;
import com.runemate.game.api.hybrid.location.Area;

import java.util.ArrayList;

public class SpecialActions {
    
	public int chatSize = 0;
	
public void setChatSize() {
	chatSize = Chatbox.getMessages(Chatbox.Message.Type.SERVER).size();
}

/**
 * Joins the string forms of new server messages, newest first; with a baseline of 5 and 8 messages
 * now, indexes 7, 6 and 5 are read, and no new messages or a shrunken list gives false.
 */
public boolean checkChat(String msg) {
	int newSize = Chatbox.getMessages(Chatbox.Message.Type.SERVER).size();
	int counter = newSize - chatSize;
	String allMsg = "";
	
	if(counter > 0) {
		for(int i = 1; i <= counter; i++) {
			allMsg = allMsg + Chatbox.getMessages(Chatbox.Message.Type.SERVER).get(newSize - i);
		}
	}
	if(allMsg.isEmpty()) {
		return false;
	} else {
		return allMsg.contains(msg);
	}
}

/**
 * Same check over all message types, with the baseline passed in by the caller.
 */
public static boolean checkChat(int chatSize, String msg) {

	int newSize = Chatbox.getMessages().size();
	int counter = newSize - chatSize;
	String allMsg = "";

	if(counter > 0) {
		for(int i = 1; i <= counter; i++) {
			allMsg = allMsg + Chatbox.getMessages().get(newSize - i);
		}
	}

	return allMsg.contains(msg);
}  //Checks new chat messages for msg

	public String[] convertStringArrayList(ArrayList<String> arrayList) {
            	String[] newArray = new String[arrayList.size()];
              	for(int i = 0; i < newArray.length; i++) {
            		newArray[i] = arrayList.get(i);
            	}
            	return newArray;
            }//Converts array list to array

	public Area[] convertAreaArrayList(ArrayList<Area> arrayList) {
		Area[] newArray = new Area[arrayList.size()];
		for(int i = 0; i < newArray.length; i++) {
			newArray[i] = arrayList.get(i);
		}
		return newArray;
	}  //Converts area array list to array

	/**
	 * Returns the elements of x followed by those of y in a new array sized to hold both.
	 */
	public String[] listCombiner(String[] x, String[] y) {
		
		int size = x.length + y.length;
		
		String[] rval = new String[size];
		
		int index = 0;
		
		for (int i = 0; i < x.length; i++) {
			
			rval[index] = x[i];
			index++;
		}
		
		for(int i = 0; i < y.length; i++) {
			rval[index] = y[i];
			index++;
		}
		
		return rval;
		
	}
	
	}
