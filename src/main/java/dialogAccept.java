import java.util.ArrayList;

interface dialogAccept {
    // Defines functions that Dialog classes must implement to process values sent to them or validate
    // operations on their stored values.
    public void receiveValues(ArrayList<Object> values);
    public boolean customValidate();
}
