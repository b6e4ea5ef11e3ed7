package special;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Camera;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.InteractablePoint;
import com.runemate.game.api.hybrid.local.hud.Menu;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

public class LiquidBank extends LoopingBot {

    Player myPlayer;

    @Override
    public void onStart(String... args) {
        setLoopDelay(100, 200);
        // Without the login handler, a logout is not followed by a fresh login.
        GameEvents.Universal.LOGIN_HANDLER.disable();
    }

    Assist myAssist = new Assist();
    String mainItem=null;
    int mainSlot=0;
    int secondSlot=1;
    String secondItem=null;


    ArrayList<String> matList = new ArrayList<>();
    ArrayList<Integer> quantityList = new ArrayList<>();
    ArrayList<String> trueKeepList=null;
    boolean cleanMode=false;
    int herbIndex=1;

    @Override
    public void onLoop() {

        try{

            Thread thread = auxThread;
            if(Environment.getBot().isPaused()){
                // The other thread clears auxThread on pause, so the field is read once.
                if(thread != null) thread.interrupt();
            }
            else runThread();


            mainGo();
        }
        catch (Exception e){
            e.printStackTrace();
        }



    }





    public void mainGo(){
        myPlayer=Players.getLocal();
        myAssist.behaviorChange(true);

        if(matList.size()==0) setItems();



        if(Bank.isOpen()){


            if(safety()){return;}
            if(!hasItems()){
                if(depositInventory()){
                    for(int i=0; i<matList.size();i++){

                        // matList and quantityList share indices; only the shortfall is withdrawn,
                        // e.g. 14 wanted and 3 held withdraws 11.
                        if(Inventory.getQuantity(matList.get(i))!=quantityList.get(i) && Bank.withdraw(matList.get(i),quantityList.get(i)-Inventory.getQuantity(matList.get(i)))){
                            int finalI = i;
                            Execution.delayUntil(()-> quantityList.get(finalI) == Inventory.getQuantity(matList.get(finalI)), 666, 999);
                        }
                    }
                }

            }
            else{
                if(Bank.close()) {
                    Execution.delayUntil(()->!Bank.isOpen(),555,888);
                }
            }

        }
        else if(Inventory.contains(mainItem) && Inventory.contains(secondItem)) {


            if(cleanMode){
                myAssist.directAction(herbList,"Clean");
                return;

            }


            // A selected main item is used on the item in secondSlot when that still holds
            // secondItem; otherwise on the first secondItem found.
            if(Inventory.getSelectedItem()!=null){

                if(Inventory.getSelectedItem().getDefinition().getName().equals(mainItem)){

                       if(Inventory.getItemIn(secondSlot)!=null && Inventory.getItemIn(secondSlot).getDefinition().getName().equals(secondItem) && Inventory.getItemIn(secondSlot).click()){
                           resetTimer();
                           Execution.delayUntil(()->isIdle() || !Inventory.contains(secondItem),92000,107000);
                           // behaviorNum 0 gives the short 1.1-2.2 s pause after a batch; any
                           // other value gives 5.6-8.9 s.
                           if(myAssist.behaviorNum==0)                        Execution.delay(1111,2222);
                           else Execution.delay(5555,8888);
                       }
                       else if(Inventory.newQuery().names(secondItem).results().first().click()){
                           resetTimer();
                           Execution.delayUntil(()->isIdle() || !Inventory.contains(secondItem),92000,107000);
                           if(myAssist.behaviorNum==0)                        Execution.delay(1111,2222);
                           else Execution.delay(5555,8888);
                       }



                }

            }

            else if(Inventory.getItemIn(mainSlot).getDefinition().getName().equals(mainItem) && Inventory.getItemIn(mainSlot).click()){
                // This only selects the item; the use-on happens in a later loop through the
                // branch above.
                Execution.delayUntil(()->Inventory.getSelectedItem()!=null,555,777);
                resetTimer();
            }
            else if(mainSlot==13 && Inventory.getItemIn(27)!=null && Inventory.getItemIn(13)!=null && Inventory.getItemIn(14)!=null){

                DirectInput.sendItemUseOn(Inventory.getItemIn(13),Inventory.getItemIn(14));
                resetTimer();
                Execution.delayUntil(()->isIdle() || !Inventory.contains(secondItem),92000,107000);
                if(myAssist.behaviorNum==0)                        Execution.delay(1111,2222);
                else Execution.delay(5555,8888);

            }
        }
        else{
            openBank();
        }

    }

    /**
     * The inventory on the first loop defines the whole job. Stacks over 1 not in keepList are
     * kept like tools. The first tool found, else the first other item, becomes mainItem. The next
     * other item becomes secondItem. Each item's count then is the amount to keep withdrawing.
     */
    public void setItems(){

        trueKeepList=new ArrayList<>(Arrays.asList(keepList));
        ArrayList<String> stackList=new ArrayList<>();
        for(int i=0;i<28;i++){
            if(Inventory.getItemIn(i)!=null && !trueKeepList.contains(Inventory.getItemIn(i).getDefinition().getName())
                    && Inventory.getItemIn(i).getQuantity()>1){
                trueKeepList.add(Inventory.getItemIn(i).getDefinition().getName());
                stackList.add(Inventory.getItemIn(i).getDefinition().getName());
            }
        }

        if(Inventory.newQuery().names(toolList).results().first()!=null){
            matList.add(Inventory.newQuery().names(toolList).results().first().getDefinition().getName());
            quantityList.add(Inventory.getQuantity(Inventory.newQuery().names(toolList).results().first().getDefinition().getName()));
            mainItem=Inventory.newQuery().names(toolList).results().first().getDefinition().getName();
            mainSlot=Inventory.newQuery().names(toolList).results().first().getIndex();
        }

        for(int i=0;i<28;i++){
            if(Inventory.getItemIn(i)!=null && !trueKeepList.contains(Inventory.getItemIn(i).getDefinition().getName())
                    && !matList.contains(Inventory.getItemIn(i).getDefinition().getName())){

                if(matList.size()==0){mainItem=Inventory.getItemIn(i).getDefinition().getName(); mainSlot=i;}
                if(matList.size()==1) {secondItem=Inventory.getItemIn(i).getDefinition().getName(); secondSlot=i;}
                matList.add(Inventory.getItemIn(i).getDefinition().getName());
                quantityList.add(Inventory.getQuantity(Inventory.getItemIn(i).getDefinition().getName()));

            }
        }

        if(matList.size()==0){
            // Used only when every item is a stack.
            for(String s : stackList){
                if(matList.size()==0){mainItem=s; mainSlot=Inventory.newQuery().names(s).results().first().getIndex();}
                if(matList.size()==1) {secondItem=s; secondSlot=Inventory.newQuery().names(s).results().first().getIndex();}
                matList.add(s);
                quantityList.add(Inventory.getQuantity(s));
            }
        }
        else if(matList.size()==1 && stackList.size()==1){
            secondItem=mainItem; secondSlot=mainSlot;
            mainItem=stackList.get(0);
            mainSlot=Inventory.newQuery().names(mainItem).results().first().getIndex();
        }

        // Cleaning needs one item, so secondItem mirrors mainItem and the contains checks in
        // mainGo still pass.
        if(mainItem.contains("Grimy")){
            cleanMode=true;
            secondItem=mainItem;
        }
        // With 14 of each material, e.g. slots 0-13 main and 14-27 second, slots 13 and 14 are the
        // adjacent pair used for direct use-on.
        if(Inventory.getQuantity(matList.get(0))==14) {
            //14/14 split: combine the two middle slots
            mainSlot=13;
            secondSlot=14;
        }


    }

    public boolean hasItems(){

        // Counts must match exactly; holding more than the snapshot also fails, which sends
        // depositInventory after the surplus.
        for(int i=0; i<matList.size();i++){
            if(Inventory.getQuantity(matList.get(i))!=quantityList.get(i)){
                return false;

            }
        }

        return true;
    }

    public boolean depositInventory(){
        if(Bank.isOpen()){
            int j=0;
            for(String mat : matList){ //treats extra amt of materials as generic materials that we dont needed, like a ton of oil

                // A surplus is deposited in full and refilled by the withdraw loop, not trimmed.
                if(Inventory.getQuantity(mat)>quantityList.get(j) && Bank.deposit(mat,28)) {
                    Execution.delayUntil(() -> !Inventory.contains(mat), 555, 888);
                   // Returns false after one deposit so the next loop re-reads the inventory; true
                   // only when nothing is left to deposit or the bank is closed.
                   return false;
                }
                j++;
            }
            for(int i=0;i<28;i++){
                SpriteItem item= Inventory.getItemIn(i);
                if(item!=null){
                    String itemName=item.getDefinition().getName();
                    if(!matList.contains(itemName)&& !trueKeepList.contains(itemName) && Bank.deposit(itemName,28)) {
                        Execution.delayUntil(() -> !Inventory.contains(itemName), 555, 888);
                        return false;
                    }
                }
            }
        }


        return true;
    }

    public boolean hasWorkItems(){
        ArrayList<String> extraTools=new ArrayList<>(Arrays.asList(toolList));
        if(trueKeepList!=null) extraTools.addAll(trueKeepList);
        else extraTools.addAll(Arrays.asList(keepList));
        for(String s : matList) {
            // Tools and kept items do not count as work items, even when they are in matList.
            if(Inventory.getQuantity(s)>0 && !extraTools.contains(s)){
                return true;

            }
        }

        for(int i=0;i<28;i++){
            SpriteItem item= Inventory.getItemIn(i);
            if(item!=null){
                String itemName=item.getDefinition().getName();
                if(!extraTools.contains(itemName)){
                    return true;

                }
            }
        }

        return false;
    }

    public boolean depositWorkItems(){
        if(Bank.isOpen()){

            int j=0;
            for(String mat : matList){ //treats extra amt of materials as generic materials that we dont needed, like a ton of oil

                if(Inventory.getQuantity(mat)>quantityList.get(j) && Bank.deposit(mat,28)) {
                    Execution.delayUntil(() -> !Inventory.contains(mat), 555, 888);
                    return false;
                }
                j++;
            }

            ArrayList<String> extraTools=new ArrayList<>(Arrays.asList(toolList));
            if(trueKeepList!=null) extraTools.addAll(trueKeepList);
            else extraTools.addAll(Arrays.asList(keepList));

            for(int i=0;i<28;i++){
                SpriteItem item= Inventory.getItemIn(i);
                if(item!=null){
                    String itemName=item.getDefinition().getName();
                    if(!extraTools.contains(itemName) && Bank.deposit(itemName,28)) {
                        Execution.delayUntil(() -> !Inventory.contains(itemName), 555, 888);
                        return false;
                    }
                }
            }
        }

        return true;

    }

    public void openBank(){
        try{
            myPlayer=Players.getLocal();
            GameObject myBank = GameObjects.newQuery().actions("Bank","Use").results().nearestTo(myPlayer);
            // Next to the bank and zoomed in, the bank is clicked at a point 50 px left of and 20
            // px below the combat options tab. Clicking waits until the menu shows Use or Bank;
            // otherwise it only hovers so the next loop can check again.
            if(Distance.between(myBank,myPlayer)==1 && Camera.getZoom()>0.9){
                int xPoint= ControlPanelTab.COMBAT_OPTIONS.getComponent().getInteractionPoint().x-50;
                int yPoint=ControlPanelTab.COMBAT_OPTIONS.getComponent().getInteractionPoint().y+20;
                InteractablePoint bankPoint=new InteractablePoint(xPoint,yPoint);
                if((Menu.contains("Use")|| Menu.contains("Bank"))&& bankPoint.click()) {
                    Execution.delayUntil(()-> Bank.isOpen(),555,888);
                }
                else bankPoint.hover();
            }

            else if(myBank!=null){

                // "Use" is tried before "Bank" when the object has both.
                if(myBank.getDefinition().getActions().contains("Use")) DirectInput.send(MenuAction.forGameObject(myBank,"Use"));
                else if(myBank.getDefinition().getActions().contains("Bank")) DirectInput.send(MenuAction.forGameObject(myBank,"Bank"));
                Execution.delayUntil(()-> Bank.isOpen(),4444,6666);
                Execution.delay(333,555);

            }

            else if(Camera.getZoom()>0.9){
                int xPoint= ControlPanelTab.COMBAT_OPTIONS.getComponent().getInteractionPoint().x-50;
                int yPoint=ControlPanelTab.COMBAT_OPTIONS.getComponent().getInteractionPoint().y+20;
                InteractablePoint bankPoint=new InteractablePoint(xPoint,yPoint);
                if((Menu.contains("Use")|| Menu.contains("Bank"))&& bankPoint.click()) {
                    Execution.delayUntil(()-> Bank.isOpen(),555,888);
                }
                else bankPoint.hover();
            }
        }
        catch (NullPointerException e){}

    }

    //Timer for isIdle
    Timer idleTimer=new Timer(8888,12222);
    void resetTimer(){idleTimer.reset(); idleTimer.start();}
    /**
     * Returns true only after the timer (8.9-12.2 s) runs out with no animation or movement seen;
     * any activity restarts it. The 92-107 s delayUntil around it bounds the wait.
     */
    boolean isIdle(){
        if(idleTimer.isRunning()){
            if(myPlayer.getAnimationId()!=-1 || myPlayer.isMoving()) {
                resetTimer();
            }
            return false;
        }
        else{
            System.out.println("Player is idle");
            resetTimer();
            return true;

        }
    }



    boolean safety(){

        if(Bank.isOpen()){
            if(!cleanMode){
                // Stops once the bank and inventory together hold fewer than 28 of the second
                // item.
                if(Bank.getQuantity(secondItem)+ Inventory.getQuantity(secondItem)<28){
                    Environment.getBot().pause();
                    Execution.delay(2222);
                    Environment.getBot().stop("Out");
                }
            }
            else{
                // herbList and herbLevels are parallel arrays of 14; herbIndex is the next herb to
                // switch to. After index 13 is used the bot stops.
                if(herbIndex<14){
                    if(Bank.getQuantity(secondItem)+ Inventory.getQuantity(secondItem)<28){
                        matList.remove(mainItem);
                        mainItem=herbList[herbIndex];
                        secondItem=mainItem;
                        matList.add(mainItem);
                        Execution.delay(777);
                        // The switch to the new herb happens before the level check, and herbIndex
                        // still advances, even when the bot is being stopped.
                        if(Skill.HERBLORE.getBaseLevel()<herbLevels[herbIndex]){
                            Environment.getBot().pause();
                            Execution.delay(2222);
                            Environment.getBot().stop("Out of herbs: levels");
                        }

                        herbIndex++;
                        // true makes mainGo skip this loop's deposit and withdraw, so they run
                        // with the new herb next time.
                        return true;
                    }
                }
                else{
                    Environment.getBot().pause();
                    Execution.delay(2222);
                    Environment.getBot().stop("Out of herbs");
                }

            }

        }

        return false;

    }

    private void runThread(){
        Runnable runnable = ()-> {
            // Presses space for 50 ms in a loop while the bot runs. Setting auxThread to null on
            // pause ends the loop, and a fresh thread is made on resume.
            while (auxThread != null) {
                try {
                    if (!Environment.getBot().isPaused()) {
                        Keyboard.pressKey(KeyEvent.VK_SPACE);
                        Thread.sleep(50);
                        Keyboard.releaseKey(KeyEvent.VK_SPACE);
                    } else {
                        auxThread = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        // A new thread is made only when none is held. start is called only if it is not alive, so
        // one loop never starts two.
        if(auxThread==null)
            auxThread = new Thread(runnable);

        if(!auxThread.isAlive()) {
            auxThread.start();
        }
    }

    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }


    final String[] toolList={"Knife","Chisel","Needle","Glassblowing pipe"};
    final String[] keepList={"Seaweed spore","Hespori seed","Bottomless compost bucket","Seed dibber","Spade","Giant seaweed","Thread","Rune pouch"};

    final String[] herbList={"Grimy guam leaf","Grimy marrentill","Grimy tarromin","Grimy harralander","Grimy ranarr weed","Grimy toadflax","Grimy irit leaf","Grimy avantoe",
            "Grimy kwuarm","Grimy snapdragon","Grimy cadantine","Grimy lantadyme","Grimy dwarf weed","Grimy torstol"};
    final int[] herbLevels={3, 5,  11, 20,  25, 30,  40,  48,  54, 59,  65,  67,  70,  75};



}
