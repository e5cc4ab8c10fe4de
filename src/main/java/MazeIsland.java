import java.util.ArrayList;
import java.util.List;

import sofia.micro.jeroo.Flower;
import sofia.micro.jeroo.Island;
import sofia.micro.jeroo.Net;
import sofia.micro.jeroo.Water;
import sofia.util.Random;

/**
 * A MazeIsland is a uniquely generated structure in which multiple Jeroos 
 * can be created and used.  Each MazeIsland is unique and will have 
 * different dimensions or different walls, thus providing a variety of 
 * challenges in which the Jeroos can be put.
 * 
 * NOTE: The width and height of a MazeIsland are always ODD values.
 */
public class MazeIsland extends Island {
  
  // Private instance variables
  private MazeCell[][] cells = null;
  private int roomsToVisit = 0;
  private Random generator = null;

  /**
   * MazeIsland constructor that initializes the MazeIsland with random
   * dimensions and random walls
   */
  public MazeIsland() {
    this(-1, -1);
  }

  /**
   * MazeIsland constructor that creates a MazeIsland of the specified 
   * dimensions by randomly generating the walls
   * 
   * @param width - the width of the MazeIsland
   * @param height - the height of the MazeIsland
   */
  public MazeIsland(int width, int height) {
    this(width, height, Random.generator());
  }

  /**
   * MazeIsland constructor that creates a MazeIsland of the specified
   * dimensions by using the specified seed
   * 
   * @param width - the width of the MazeIsland
   * @param height - the height of the MazeIsland
   * @param id - the seed to use for random number generation
   */
  public MazeIsland(int width, int height, long id) {
    this(width, height, new Random(id));
  }

  /**
   * MazeIsland constructor that creates a MazeIsland of random dimensions
   * by using the specified seed
   * 
   * @param id - the seed to use for random number generation
   */
  public MazeIsland(long id) {
    this(-1, -1, id);
  }

  /**
   * MazeIsland constructor that supports all scenarios for setting the 
   * dimensions and walls of the MazeIsland
   * 
   * @param width - the width of the MazeIsland
   * @param height - the height of the MazeIsland
   * @param generator - the random number generator to use
   */
  private MazeIsland(int width, int height, Random generator) {
    super(MazeIsland.normalizeDimension(width, generator), MazeIsland
        .normalizeDimension(height, generator));
    // This must be set before generateMaze, which draws every random choice from it. The same seed
    // and dimensions therefore give the same island.
    this.generator = generator;
    // This is called from the constructor, so an override runs before any subclass field
    // initializers have run.
    this.generateMaze();
  }
  
  /**
   * Override to generate the maze and plant nets and flowers
   */
  protected void generateMaze() {
    // Each maze cell takes one odd island square and walls sit on the even squares between them,
    // so an island 11 wide holds (11 - 1) / 2 = 5 cells across.
    this.generateMaze((this.getWidth() - 1) / 2, (this.getHeight() - 1) / 2);
    this.plantNets();
    this.plantFlowers(0.3);
  }

  /**
   * Generate maze -- build the maze; uses the cells array to store whether or
   * not walls exist, then places water on the island for each remaining wall.
   */
  private void generateMaze(int width, int height) {

    int cellRow, cellCol;
    List<MazeCell> pathList = new ArrayList<MazeCell>(10);

    int col = 0, row;
    // The loop stops with one room left, so it opens exactly width * height - 1 walls. Each of
    // those walls links an unvisited cell, so every cell ends up reachable by one route.
    this.roomsToVisit = height * width;

    this.cells = new MazeCell[height][width];

    for (row = 0; row < height; row++)
      for (col = 0; col < width; col++)
        this.cells[row][col] = new MazeCell(row, col);

    cellRow = this.generator.nextInt(height);
    cellCol = this.generator.nextInt(width);
    MazeCell currentCell = this.cells[cellRow][cellCol];
    while (this.roomsToVisit > 1) {
      this.roomsToVisit--;
      currentCell.setVisited();
      int numOfExits = currentCell.countExits();
      MazeCell nextCell = null;
      // When the current cell is boxed in, stored cells are drawn and removed until one still has
      // an unvisited neighbour.
      while (numOfExits == 0) {
        int randCell = this.generator.nextInt(pathList.size());
        nextCell = pathList.get(randCell);
        pathList.remove(randCell);
        numOfExits = nextCell.countExits();
      }
      if (nextCell != null) {
        currentCell = nextCell;
      }
      // Only cells with another exit still open are kept for later restarts.
      if (numOfExits > 1) {
        pathList.add(currentCell);
      }

      // selectExit only returns once it finds a valid exit, so it needs numOfExits to be above
      // zero here, which the loop above ensures.
      int exit = currentCell.selectExit();
      int currentRow = currentCell.getRow();
      int currentCol = currentCell.getColumn();
      // The wall is cleared on both sides so that checkWall agrees whichever cell is asked.
      currentCell.removeWall(exit);

      switch (exit) {
      /*
       * north exit
       */
      case 1:
        this.cells[currentRow - 1][currentCol].removeWall(3);
        currentCell = this.cells[currentRow - 1][currentCol];
        break;
      /*
       * east exit
       */
      case 2:
        this.cells[currentRow][currentCol + 1].removeWall(4);
        currentCell = this.cells[currentRow][currentCol + 1];
        break;
      /*
       * south exit
       */
      case 3:
        this.cells[currentRow + 1][currentCol].removeWall(1);
        currentCell = this.cells[currentRow + 1][currentCol];
        break;
      /*
       * west exit
       */
      case 4:
        this.cells[currentRow][currentCol - 1].removeWall(2);
        currentCell = this.cells[currentRow][currentCol - 1];
      }
    }

    for (int rowIndex = 0; rowIndex < height; rowIndex++) {
      for (int colIndex = 0; colIndex < width; colIndex++) {
        // Cell (row 1, col 2) sits on island square (5, 3). Its east wall is at (6, 3) and its
        // south wall is at (5, 4).
        int x = colIndex * 2 + 1;
        int y = rowIndex * 2 + 1;
        // The last column and row are skipped, so only walls between two cells are turned into
        // water here.
        if (colIndex < width - 1
          && this.cells[rowIndex][colIndex].checkWall(2) == true) {
          // wall on east edge of this cell

          this.add(new Water(), x + 1, y);

          // check if wall exists at [x+1,y-1]
          if (this.getObjectsAt(x + 1, y - 1, Water.class).size() == 0) {
            this.add(new Water(), x + 1, y - 1);
          }

          // check if wall exists at [x+1,y+1]
          if (this.getObjectsAt(x + 1, y + 1, Water.class).size() == 0) {
            this.add(new Water(), x + 1, y + 1);
          }

        }
        if (rowIndex < height - 1
          && this.cells[rowIndex][colIndex].checkWall(3) == true) {
          // wall on south edge of this cell

          this.add(new Water(), x, y + 1);

          // check if wall exist @ [x-1,y+1]
          if (this.getObjectsAt(x - 1, y + 1, Water.class).size() == 0) {
            this.add(new Water(), x - 1, y + 1);
          }

          // check if wall exists @ [x+1,y+1]
          if (this.getObjectsAt(x + 1, y + 1, Water.class).size() == 0) {
            this.add(new Water(), x + 1, y + 1);
          }

        }
      }
    }

  }

  /*
   * Get a cell by row and column.
   */
  private MazeCell getCell(int row, int col) {
    // Out-of-range positions give null, which the exit checks read as having no neighbour there.
    if (row < 0 || row >= this.cells.length || col < 0
      || col >= this.cells[0].length)
      return null;
    else
      return this.cells[row][col];
  }

  /**
   * Used when generating the island to provide the base nets. Override to plant
   * your own nets in a manner appropriate for this island. This version will
   * plant a number of nets uniformly at random throughout the interior of the
   * island.
   */
  protected void plantNets() {
    int mazeWidth = (this.getWidth() - 1) / 2;
    int mazeHeight = (this.getHeight() - 1) / 2;
    // There are at most 15 nets, and always fewer than the number of cells. The bottom-right cell,
    // at island square (width - 2, height - 2), never gets one.
    int limit = Math.min(15, mazeWidth * mazeHeight - 1);
    if (limit < 1) return;
    int nets = 1;
    if (limit > 1) {
      nets = limit / 2;
      // This gives limit / 2 up to limit - 1 nets, so with a limit of 15 it is 7 + nextInt(8),
      // which is 7 to 14.
      nets += this.generator.nextInt(limit - nets);
    }
    // A maze of 16 cells or fewer, such as a 9 by 9 island, gets a net on every cell except the
    // bottom-right one, and the drawn count is not used.
    if (limit == mazeWidth * mazeHeight - 1) {

      for (int x = 0; x < mazeWidth; x++)
        for (int y = 0; y < mazeHeight; y++) {
          int cellX = x * 2 + 1;
          int cellY = y * 2 + 1;
          if (cellX != this.getWidth() - 2 || cellY != this.getHeight() - 2) {
            this.add(new Net(), cellX, cellY);
          }
        }
    } else {
      for (int i = 0; i < nets; i++) {
        int x, y;
        do {
          x = this.generator.nextInt(mazeWidth);
          y = this.generator.nextInt(mazeHeight);
          x = x * 2 + 1;
          y = y * 2 + 1;
        } while ((x == this.getWidth() - 2 && y == this.getHeight() - 2)
          || this.getObjectsAt(x, y, null).size() != 0);
        this.add(new Net(), x, y);
      }
    }
  }

  /**
   * Used when generating the island to plant flowers. Override to plant your
   * own version of flowers. The percentChance argument indicates the percent
   * chance that a given location will contain a flower, as a fraction 0.0 to
   * 1.0.
   */
  protected void plantFlowers(double percentChance) {

    for (int x = 1; x < this.getWidth() - 1; x++)
      for (int y = 1; y < this.getHeight() - 1; y++) {
        // The generator is only drawn for empty squares, so flowers never share a square with
        // water or nets. Planting them after the nets keeps that true.
        if (this.getObjectsAt(x, y, null).size() == 0
          && this.generator.nextDouble() < percentChance) {
          this.add(new Flower(), x, y);
        }
      }
  }

  /*************************************************************************
   * Class MazeCell: Maintains information about one cell (a block of one room
   * plus walls)
   *************************************************************************/
  private class MazeCell {
    // Private instance variables
    private boolean cellVisited = false;

    private int colNum = -1;

    private boolean eastWall = true;

    private boolean northWall = true;

    private int rowNum = -1;

    private boolean southWall = true;

    private boolean westWall = true;

    /**
     * MazeCell constructor
     * 
     * @param rowNum
     *          The row of this cell
     * @param colNum
     *          The column of this cell
     */
    public MazeCell(int rowNum, int colNum) {
      super();
      this.rowNum = rowNum;
      this.colNum = colNum;
    }

    /**
     * Returns the cell column
     * 
     * @return the column
     */
    public int getColumn() {
      return this.colNum;
    }

    /**
     * Returns the row of this cell
     * 
     * @return int the row
     */
    public int getRow() {
      return this.rowNum;
    }

    /**
     * Sets the cell as visited
     */
    public void setVisited() {
      this.cellVisited = true;
    }

    /**
     * Determine whether or not this cell has been visited
     * 
     * @return boolean indicating whether or not this cell has been visited
     */
    public boolean getVisited() {
      return this.cellVisited;
    }

    /**
     * directions is the direction; 1=north, 2=east, 3=south, 4=west
     */
    public boolean checkWall(int direction) {
      boolean wallPresent = true; // default

      switch (direction) {
      case 1:
        wallPresent = this.northWall;
        break;
      case 2:
        wallPresent = this.eastWall;
        break;
      case 3:
        wallPresent = this.southWall;
        break;
      case 4:
        wallPresent = this.westWall;
      }

      return wallPresent;
    }

    /**
     * Returns the number of exits found from this cell
     */
    public int countExits() {
      int numExits = 0;

      MazeCell northCell = MazeIsland.this.getCell(this.rowNum - 1, this.colNum);

      if (this.northWall && northCell != null && !northCell.getVisited())
        numExits++;

      MazeCell eastCell = MazeIsland.this.getCell(this.rowNum, this.colNum + 1);
      if (this.eastWall && eastCell != null && !eastCell.getVisited())
        numExits++;

      MazeCell southCell = MazeIsland.this.getCell(this.rowNum + 1, this.colNum);
      if (this.southWall && southCell != null && !southCell.getVisited())
        numExits++;

      MazeCell westCell = MazeIsland.this.getCell(this.rowNum, this.colNum - 1);
      if (this.westWall && westCell != null && !westCell.getVisited())
        numExits++;

      return numExits;
    }

    /**
     * Method to remove the wall
     * 
     * @param direction
     *          the direction; 1=north, 2=east, 3=south, 4=west
     */
    public void removeWall(int direction) {
      switch (direction) {
      case 1:
        this.northWall = false;
        break;
      case 2:
        this.eastWall = false;
        break;
      case 3:
        this.southWall = false;
        break;
      case 4:
        this.westWall = false;
      }
    }

    /**
     * Select an exit from the cell
     * 
     * @return int the direction; 1=north, 2=east, 3=south, 4=west
     */
    public int selectExit() {
      int direction = MazeIsland.this.generator.nextInt(4);
      boolean validDirection = false; // use brute force to find a valid cell

      MazeCell nextCell = null;
      while (!validDirection) {
        direction = MazeIsland.this.generator.nextInt(4);

        // nextInt(4) gives 0 to 3, so one is added to match the 1 = north to 4 = west codes.
        switch (direction + 1) {
        case 1:
          nextCell = MazeIsland.this.getCell(this.rowNum - 1, this.colNum);
          if (this.northWall && nextCell != null && !nextCell.getVisited())
            validDirection = true;
          break;
        case 2:
          nextCell = MazeIsland.this.getCell(this.rowNum, this.colNum + 1);
          if (this.eastWall && nextCell != null && !nextCell.getVisited())
            validDirection = true;
          break;
        case 3:
          nextCell = MazeIsland.this.getCell(this.rowNum + 1, this.colNum);
          if (this.southWall && nextCell != null && !nextCell.getVisited())
            validDirection = true;
          break;
        case 4:
          nextCell = MazeIsland.this.getCell(this.rowNum, this.colNum - 1);
          if (this.westWall && nextCell != null && !nextCell.getVisited())
            validDirection = true;
        }
      }
      return (direction + 1);
    }
  }
  
  /**
   * A size below 1 becomes a random value from 5 to 13, and an even size is raised by one, so 8
   * becomes 9. This is static because it runs inside the super call, before any instance field is
   * set.
   */
  private static int normalizeDimension(int size, Random generator) {
    if (size < 1) size = generator.nextInt(9) + 5;
    if (size % 2 == 0) size++;
    return size;
  }

}
