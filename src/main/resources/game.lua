-- Loaded when the game starts. GAME_PRELOAD lists the assets that the game load brings in, one a
-- frame; gameLoad gives the loading bar's place and colour.
GAME_PRELOAD = { "loading.png", "hero.xmod", "hero.xani" }

function gameLoad(screen)
    return { x = 20, y = 200, width = 200, height = 10, color = 0x59a9de }
end
