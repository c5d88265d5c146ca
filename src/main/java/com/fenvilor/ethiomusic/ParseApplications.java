/*
 * Turns feed XML text into FeedEntry objects with a namespace-aware pull parser and appends them
 * to this instance's musics list, which FeedAdapter displays. Inside each entry, the text seen
 * last before a closing tag becomes the title, the release phrase, the image link or the video id,
 * depending on the tag. Two static lists shared across instances collect the video ids and
 * complete copies of entries. parse resets them only when MainActivity.isFirst is set, so the
 * several feeds of one list accumulate into them.
 */
package com.fenvilor.ethiomusic;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class ParseApplications {
    /**
     * Created once and never replaced, so the adapter holding this reference sees every entry
     * added by later parses.
     */
    private ArrayList<FeedEntry> musics;
    /**
     * Null until the first parse that runs with isFirst set.
     */
    public static  List<FeedEntry> videosObject ;
    /**
     * The found flags are instance fields, cleared at each entry's start tag.
     */
    boolean foundName = false;
    boolean foundDate = false;
    boolean foundImageLink = false;
    boolean foundVideoLink = false;
    public ParseApplications() {
        this.musics = new ArrayList<>();
    }

    public ArrayList<FeedEntry> getMusics() {
        return musics;
    }

    // VideosId will be stored in here
    public static List<String> videos = new ArrayList<>();

    /**
     * Returns true after reaching the end of the document and false on any exception; entries
     * added before an exception stay in musics.
     */
    public  boolean parse(String xmlData){
        boolean status = false;
        try {

            // Only the first parse after a list starts clears the static lists. It clears isFirst
            // before parsing, so even a failing input resets them.
            if(MainActivity.isFirst){

                System.out.println("Started to download music xml  if block " + MainActivity.isFirst + " " + videos.size());
                videos = new ArrayList<>();
                MainActivity.isFirst = false;
                videosObject = new ArrayList<>();
            }else{

                System.out.println("Started to download music xml " + MainActivity.isFirst + videos.size());
            }

            boolean inEntry = false;
            // For a leaf element, the last TEXT event before its end tag is its content; an
            // element with no text gets whatever text came before it.
            String textValue = "";
            // create a new instance of XmlPullParserFactory class
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

            // set the namespace awareness of the factory
            factory.setNamespaceAware(true);

            // create a new instance of XmlPullParser class
            XmlPullParser xpp = factory.newPullParser();

            // set the input source for the parser
            xpp.setInput(new StringReader(xmlData));


            int event = xpp.getEventType();
            FeedEntry currentMusic = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for TEXT events, and equalsIgnoreCase with null gives false, so
                // those events never match a tag.
                String tagName = xpp.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Namespace awareness makes getName return the local name, so a prefixed
                        // element such as yt:videoId matches "videoId".
                        if ("entry".equalsIgnoreCase(tagName)) {
                            inEntry = true;
                            currentMusic = new FeedEntry();
                            foundName = foundDate = foundImageLink = foundVideoLink = false;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        // get the text of the current element

                        textValue = xpp.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (inEntry) {

                            if ("entry".equalsIgnoreCase(tagName)) {
                                // An entry is added only at its closing tag, so one cut off by a
                                // parse error never reaches musics.
                                musics.add(currentMusic);
                                inEntry = false;
                            } else if ("title".equalsIgnoreCase(tagName)  ) {
                                // set the name of the current Music
                                currentMusic.setArtistName(textValue);
                                foundName = true;
                            }


                            else if ("artist".equalsIgnoreCase(tagName)  ) {
                                // set the name / artist of the recorded music
                                foundName = true;
                                currentMusic.setArtistName(textValue);
                            }
                            else if ("releaseDate".equalsIgnoreCase(tagName)) {
                                foundDate = true;
                                // set the release date of the recorded music
                                currentMusic.setReleasedDate(textValue);
                            }
                            else if ("published".equalsIgnoreCase(tagName)  ) {
                                // set the date of the recorded music
                                foundDate = true;
                                currentMusic.setReleasedDate(textValue);
                            }
                            else if ("image".equalsIgnoreCase(tagName)  ){
                                // set the link of the photo
                                foundImageLink = true;
                                currentMusic.setImageLink(textValue);
                            }
                            else if("videoId".equalsIgnoreCase(tagName)){
                                foundVideoLink = true;
                                currentMusic.setVideoId(textValue);
                                // Ids from every feed of the list accumulate, duplicates included.
                                videos.add(currentMusic.getVideoId());
                                // The thumbnail link is built from the video id, replacing any
                                // image link set earlier in the entry.
                                currentMusic.setImageLink("https://i4.ytimg.com/vi/"+currentMusic.getVideoId()+"/hqdefault.jpg");
                            }

                            System.out.println("fN " + foundName + " fD " + foundDate + " fI " + foundImageLink + " fv " + foundVideoLink);
                           // This runs after each end tag inside an entry. Once name, date and
                           // video id have all been seen since the entry began or the last copy, a
                           // copy goes to videosObject and the flags clear, so the entry is copied
                           // again only if all three tags recur.
                           if(foundName  && foundDate && foundVideoLink  ){
                               // adding value to temporary video object
                               System.out.println("adding to videosObject ");
                               FeedEntry feedEntry = new FeedEntry(
                                       currentMusic.getArtistName(),
                                       currentMusic.getImageLink(),
                                       currentMusic.getReleasedDate(),
                                       currentMusic.getVideoId() );
                               videosObject.add(feedEntry);
                            System.out.println(  feedEntry.toString() + " feed that was added");
                               foundName = false;
                               foundDate = false;
                               foundVideoLink = false;
                               foundImageLink = false;
                           }

                        }
                    default:
                }
                // next throws on malformed XML, and the catch turns that into a false result.
                event = xpp.next();
            }
            System.out.println("video object i size is " + videosObject.size());

            for( int i = 0; i < videosObject.size(); i++){
                System.out.println("video object i"
                        + videosObject.get(i).toString());

            }
            status = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return status;
    }
}
