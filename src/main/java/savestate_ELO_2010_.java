/*
 * Runs a sketch that shows up to four phrases stacked down a white window and changes them in
 * response to OSC messages on port 8000. Incoming messages under Words set cells in a 4x4
 * row/column grid, set one knob index per column, or change the background colour. Each frame,
 * draw finds the first connected column for each row and shows that column's phrase at the
 * column's knob index. A random sound sample plays on every router message.
 */
import ddf.minim.AudioSample;
import ddf.minim.Minim;

import oscP5.OscMessage;
import oscP5.OscP5;

import processing.core.PApplet;

import rita.RiText;

public class savestate_ELO_2010_ extends PApplet {

Minim minim;
OscP5 oscP5;
AudioSample[] sfx;

int resWidth    = 1024;
int resHeight   = 740;
int backgroundColorR = 255;
int backgroundColorG = 255;
int backgroundColorB = 255;

/**
 * Indexed [row][column]; a row may have several columns set.
 */
boolean[][] connectionGrid = new boolean[4][4];

/**
 * Indexed by column, not by row, so two rows wired to the same column show the same phrase.
 */
int[] knobValue = new int[4];

String[] one    = {"I am", "I am always","the joke we don't get", "the legs of the kids' table", "this minute."}; //5
String[] two    = {"not","naught", "sheet music","a racquet ball", "not light.", "plain broken", "hammer to steel", "dogfight for pistons","a box factory","fast forward", "of departed quantities."}; //11
String[] three  = {"not here","fog epoxy","mine","stapled serif","wire shield","intoxicant","butterfly skyscrape","boot quake", "abstinent abstaining","unboxed", "locker room banter"}; //11
String[] four   = {"elsewhere,", "null.","true.","not true.","not in another castle"}; //5
String[] empty  = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

String[][] whichText = {one,two,three,four};

RiText[] whichPosition; // is used to show the four single words from the array whichText.
RiText[] title; // 0 is "savestate"
                // 1 is "(a digital language toy)"
                // 2 is the web address

String[] titleStrings = {"savestate","(a digital language toy)", "studio.example"};

public void setup(){
  size(resWidth,resHeight);
  RiText.setDefaultFont("Commodore64-48.vlw");
  
  oscP5=new OscP5(this,8000);
  oscP5.plug(this, "router","/Words/router");
  
  minim=new Minim(this);
  sfx=new AudioSample[24];
  for(int i = 0; i < sfx.length; i++) sfx[i] = minim.loadSample("pdal_final" + i + ".mp3", 1024);
  
  title=new RiText[3];
  // With integer division the y positions are 246*(i+1)-92, giving 154, 400 and 646.
  for(int i = 0; i < title.length; i++) title[i] = new RiText(this, titleStrings[i], resWidth/2, resHeight/3 * (i+1) - resHeight/8, CENTER);
  
  whichPosition=new RiText[4];
  // The rows sit at 185*(i+1)-92, giving y positions 93, 278, 463 and 648.
  for(int i = 0; i < whichPosition.length; i++) whichPosition[i] = new RiText(this, "...", resWidth/2, resHeight/4 * (i+1) - resHeight/8, CENTER);
  
  for(int i = 0; i < connectionGrid.length; i++){
    for(int j = 0; j < connectionGrid[i].length; j++){
      connectionGrid[i][j] = false;
    }
  }
}

public void draw(){
  background(backgroundColorR, backgroundColorG, backgroundColorB);
  
  for(int i = 0; i < whichPosition.length; i++){
    int column = checkConnection(i);
    // An unconnected row is blanked, so removing a connection clears its phrase on the next frame.
    if(column == -1) whichPosition[i].setText("");
    else{
      whichPosition[i].setText(whichText[column][knobValue[column]]); 
    }
  }
  
}

//CHECK FUNCTIONS////
// returns the first connected column of the given row, or -1 if none
public int checkConnection(int row){
  // Scans left to right, so when a row has several connections the lowest column wins.
  for(int column = 0; column < connectionGrid[row].length; column++){
    if(connectionGrid[row][column] == true)
      return column;
    }
    return -1;
}

/////////OSC STUFF
int colorSteps = 0;

public void oscEvent(OscMessage msg){
  // "/Words/router/2/3" splits into "", "Words", "router", "2", "3", so parts[3] is the row and
  // parts[4] is the column.
  String[] parts = msg.addrPattern().split("/");
  
  if(parts[1].equals("Words")){
    if(parts[2].equals("router")){ // Changes the Words according to the connections of the matrix.
      sfx[PApplet.parseInt(random(sfx.length))].trigger();
        int row = PApplet.parseInt(parts[3]);
        int column = PApplet.parseInt(parts[4]);
        // A value of exactly 1.0 connects the cell; any other value disconnects it.
        if(msg.get(0).floatValue() == 1.0){
          connectionGrid[row][column] = true;
        }
        else{ connectionGrid[row][column] = false;
      } 
    } 
    else if(parts[2].equals("colorChange")){
      if(msg.get(0).floatValue() == 1.0)
        colorChange();
      }
      else if(parts[2].equals("grey")){
      if(msg.get(0).floatValue() == 1.0){
        backgroundColorR = 240;
        backgroundColorG = 240;
        backgroundColorB = 240;}
        // Titles are hidden on every grey message, whatever its value, while the colour changes
        // only on 1.0.
        for(int i = 0; i < title.length; i++) title[i].setVisible(false);   
      }
      else if(parts[2].equals("green")){
      if(msg.get(0).floatValue() == 1.0){
        backgroundColorR = 29;
        backgroundColorG = 180;
        backgroundColorB = 53;}  
      }
      else if(parts[2].equals("blue")){
      if(msg.get(0).floatValue() == 1.0){
        backgroundColorR = 70;
        backgroundColorG = 195;
        backgroundColorB = 255;}  
      }
      else if(parts[2].equals("pink")){
      if(msg.get(0).floatValue() == 1.0){
        backgroundColorR = 250;
        backgroundColorG = 154;
        backgroundColorB = 194;}  
      }
      else if(parts[2].equals("yellow")){
      if(msg.get(0).floatValue() == 1.0){
        backgroundColorR = 248;
        backgroundColorG = 255;
        backgroundColorB = 70;}  
      }
      else{
        for(int i = 0; i < knobValue.length; i++){
          if(parts[2].equals("fader" + i)){
          // Expects fader values from 0 to 1; truncation means, for an 11-phrase column, 0.5 maps
          // to 5.0 and index 5, and only 1.0 reaches the last index 10.
          knobValue[i] = PApplet.parseInt(map(msg.get(0).floatValue(), 0, 1, 0, whichText[i].length-1));
            println(knobValue[i]);
          }
        }
      }
      // Logs every message under Words, whichever branch handled it.
      println("### received an osc message. with address pattern "+msg.addrPattern()+" "+msg.get(0).floatValue()); 
    }
}

public void colorChange(){
  // random(6) returns a float in [0, 6), which truncates to 0 through 5, so each of the six cases
  // is chosen with equal chance.
  switch (PApplet.parseInt(random(6))){
    case 0: // green
          backgroundColorR = 29;
          backgroundColorG = 180;
          backgroundColorB = 53;
    break;
    
    case 1: // blue
    backgroundColorR = 70;
    backgroundColorG = 195;
    backgroundColorB = 255;
    break;
    
    case 2: // pink
    backgroundColorR = 250;
    backgroundColorG = 154;
    backgroundColorB = 194;
    break;
    
    case 3: // yellow
    backgroundColorR = 248;
    backgroundColorG = 255;
    backgroundColorB = 70;
    break;
    
    case 4: // orange
    backgroundColorR = 240;
    backgroundColorG = 66;
    backgroundColorB = 30;
    break;
    
    case 5: // random
    // Truncation keeps each channel between 50 and 254, so random colours are never very dark.
    backgroundColorR = PApplet.parseInt(random(50, 255));
    backgroundColorG = PApplet.parseInt(random(50, 255));
    backgroundColorB = PApplet.parseInt(random(50, 255));
    break;
  } 
}
/////////////////

@Override
public void stop(){
  // Samples are closed before Minim itself is stopped, then the applet's own shutdown runs.
  for(int i = 0; i < sfx.length; i++) sfx[i].close();
  minim.stop();
  super.stop();
}

public static void main(String[] args){
  // Launches this class as a sketch with a white window background.
  PApplet.main(new String[]{"--bgcolor=#FFFFFF", "savestate_ELO_2010_"});
}
}
