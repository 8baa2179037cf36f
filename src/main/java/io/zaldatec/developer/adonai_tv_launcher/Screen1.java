/*
 * Fetches two CSV tables over HTTP when the screen starts. Each row of the update table goes to
 * offerUpdate and each row of the app table goes to the frame's list-building procedure, but only
 * when the response code passes the frame's tests. A choice in the Notifier copies the global
 * updateUrl into Norlario1's DownloadURL and starts the download, whose percentage and then final
 * file location replace the window title. Runtime calls reach components only by the string names
 * in the Lit constants, so those names must match the public fields that $define fills.
 */
package io.zaldatec.developer.adonai_tv_launcher;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.Notifier;
import com.google.appinventor.components.runtime.Web;
import com.google.youngandroid.runtime;
import com.norlario.Norlario;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.mapping.Values;

import kawa.lib.strings;

public class Screen1 extends Form {
    /**
     * Names handed to the runtime calls; a component name here must equal the public field name
     * below, because the runtime looks components and members up by these strings.
     */
    static final String Lit0 = "Screen1", Lit356 = "VersionCode", Lit13 = "updateUrl", Lit21 = "item",
            Lit235 = "showItem", Lit236 = "Label1", Lit224 = "Visible", Lit155 = "boolean", Lit842 = "Notifier1",
            Lit894 = "ShowChooseDialog", Lit883 = "responseCode", Lit890 = "gotResp", Lit920 = "list",
            Lit923 = "buildListAndApply", Lit924 = "Web1", Lit925 = "text", Lit926 = "Web2",
            Lit927 = "Get", Lit928 = "Text", Lit929 = "Norlario1", Lit930 = "DownloadURL", Lit931 = "Download";
    static final Boolean Lit6 = Boolean.TRUE;
    static final Integer Lit357 = 200, Lit884 = 201, Lit333 = 1, Lit27 = 2, Lit54 = 3, Lit237 = 4, Lit915 = 5, Lit917 = 6;
    /**
     * Type lists for the runtime calls; most of these names point at the same few LList objects,
     * so changing one in place changes all of its aliases.
     */
    static final LList Lit891 = LList.list2("list", "number"), Lit893 = Lit891, Lit911 = Lit891, Lit912 = Lit891,
            Lit913 = Lit891, Lit914 = Lit891, Lit916 = Lit891, Lit918 = Lit891, Lit892 = LList.list2("number", "number"),
            Lit895 = LList.list2("text", "text"), Lit896 = Lit895, Lit897 = Lit895, Lit898 = Lit895,
            Lit885 = LList.list2("any", "any"), Lit886 = Lit885, Lit907 = Lit885, Lit908 = Lit885,
            Lit932 = LList.list1("text");
    static final Pair Lit899 = LList.list1("text"), Lit919 = LList.list1("any");

    static {
        // Extends the shared pairs in place: Lit899 grows from one "text" to five types ending in
        // "boolean", and Lit919 grows from one "any" to six. Lit932 is a separate one-element
        // list, so csvRows keeps a single type.
        LList.chain4(Lit899, "text", "text", "text", "boolean");
        LList.chain1(LList.chain4(Lit919, "any", "any", "any", "any"), "any");
    }

    public Web Web1;
    public Web Web2;
    public Notifier Notifier1;
    public Label Label1;
    public Norlario Norlario1;

    // showItem: appends the global item to Label1's text.
    final Procedure showItem = new Procedure() {
        @Override
        public Object applyN(Object[] args) throws Throwable {
            // Reads Label1.Text, appends the global item and a newline, then writes the result
            // back, so each call adds one line; e.g. text "a" plus a newline, with item "b",
            // becomes a, newline, b, newline.
            runtime.setAndCoerceProperty$Ex(Lit236, Lit928, strings.stringAppend(
                    runtime.callComponentMethod(Lit236, Lit928, LList.Empty, LList.Empty),
                    runtime.lookupGlobalVarInCurrentFormEnvironment(Lit21, runtime.$Stthe$Mnnull$Mnvalue$St), "\n"), Lit925);
            return Values.empty;
        }
    };

    /**
     * Only builds the components and registers showItem; no request goes out until Initialize
     * calls Get.
     */
    @Override
    protected void $define() {
        Web1 = new Web(this);
        Web1.Url("http://localhost:8080/update.csv");
        Web2 = new Web(this);
        Web2.Url("http://localhost:8080/apps.csv");
        Notifier1 = new Notifier(this);
        Label1 = new Label(this);
        // Label1 stays hidden until something sets Visible; showItem only changes its text.
        Label1.Visible(false);
        Norlario1 = new Norlario(this);
        // Registered as a global so that other procedures can find it by the name showItem.
        runtime.addGlobalVarToCurrentFormEnvironment(Lit235, showItem);
    }

    /**
     * Both GETs are sent back to back, and their GotText events can arrive in either order, so
     * neither handler can count on the other's table being loaded.
     */
    public void Screen1$Initialize() throws Throwable {
        runtime.callComponentMethod(Lit924, Lit927, LList.Empty, LList.Empty);
        runtime.callComponentMethod(Lit926, Lit927, LList.Empty, LList.Empty);
    }

    public void Web1$GotText(Object url, Object responseCode, Object responseType, Object responseContent) throws Throwable {
        // A new frame is made for each response, and it gets its code before the tests read it.
        Screen1$frame0 frame = new Screen1$frame0();
        frame.responseCode = responseCode;
        // Rows are handled when either test returns anything other than Boolean.FALSE; any other
        // value, null included, counts as a pass.
        if (frame.responseCodeTest1.apply0() != Boolean.FALSE || frame.responseCodeTest2.apply0() != Boolean.FALSE) {
            for (Object row : csvRows(responseContent)) {
                Screen1$frame0.offerUpdate(row);
            }
        }
    }

    public void Web2$GotText(Object url, Object responseCode, Object responseType, Object responseContent) throws Throwable {
        Screen1$frame1 frame = new Screen1$frame1();
        frame.responseCode = responseCode;
        if (frame.responseCodeTest3.apply0() != Boolean.FALSE || frame.responseCodeTest4.apply0() != Boolean.FALSE) {
            for (Object row : csvRows(responseContent)) {
                // Each row goes to the procedure separately, and the loop has no catch, so an
                // error on one row stops the rows after it.
                frame.buildListProc.apply1(row);
            }
        }
    }

    /**
     * Reads updateUrl when the choice is made, so the download uses whatever the global holds at
     * that moment. DownloadURL is written before Download is called.
     */
    public void Notifier1$AfterChoosing(Object choice) throws Throwable {
        runtime.setAndCoerceProperty$Ex(Lit929, Lit930,
                runtime.lookupGlobalVarInCurrentFormEnvironment(Lit13, runtime.$Stthe$Mnnull$Mnvalue$St), Lit925);
        runtime.callComponentMethod(Lit929, Lit931, LList.Empty, LList.Empty);
    }

    public void Norlario1$OnDownloadProgressChanged(Object progress) {
        // Appends a percent sign to the progress value as given; e.g. 25 becomes "25%".
        setTitle(strings.stringAppend(progress, "%"));
    }

    public void Norlario1$DownloadComplete(Object fileLocation, Object fileName, Object sizeOnDisk) {
        // The location replaces the percentage, so after completion the title shows where the file
        // went.
        setTitle(runtime.getDisplayRepresentation(fileLocation));
    }

    /**
     * Turns the response text into a list of rows. The cast expects an LList from the primitive,
     * and any other result throws ClassCastException.
     */
    private static LList csvRows(Object content) throws Throwable {
        return (LList) runtime.callYailPrimitive(runtime.list$Mnfrom$Mncsv$Mntable, LList.list1(content), Lit932, "list from csv table");
    }
}
